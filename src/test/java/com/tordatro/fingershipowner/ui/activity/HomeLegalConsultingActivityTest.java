/*
 * Opens the legal consulting list against a local test server with CALL_PHONE granted, then checks
 * the loaded rows, the details intent for a tapped row and the call intent from its phone icon.
 * The list holds three entries, all of service_type 1, and the third row is used for both taps.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.LegalConsultingAdapter;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeLegalConsultingActivityTest {

    @Test
    public void listsLegalConsultingOpensTheTappedOneAndDialsIt() {
        // Started before the screen is built, so the list request the screen sends has a server to
        // answer it.
        TestBackend.start();
        // Granted so the phone icon's tap produces the ACTION_CALL intent checked at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeLegalConsultingActivity screen = Robolectric.buildActivity(HomeLegalConsultingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        LegalConsultingAdapter adapter = (LegalConsultingAdapter) list.getAdapter();
        ListScreens.settle();
        TestBackend.await(() -> adapter.getData().size() == 3);
        assertEquals("海商法律咨询", adapter.getData().get(0).service_name);
        for (PortServiceBean bean : adapter.getData()) {
            assertEquals(1, bean.service_type);
        }

        ListScreens.row(list, 2).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(PortServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the whole bean of the tapped row, here the third entry.
        assertEquals("租船合同审查", ((PortServiceBean) details.getSerializableExtra("port_service_details")).service_name);

        // The phone icon on that same row dials the number of that row's entry.
        ListScreens.row(list, 2).findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000103", call.getDataString());
    }
}
