/*
 * Opens the maritime board list from the port guide and checks paging, keyword search, dialing and
 * the empty state in a single test. Each step acts on the screen, lets pending work settle, then
 * waits for a given adapter size. The counts therefore follow the backend's data: ten rows first,
 * one more after loading the next page, and one match for the keyword. The last search uses a name
 * no board has and checks that the status layout shows the no-data text.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.widget.StatusLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.PortMarineBoardAdapter;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PortMarineBoardActivityTest {

    @Test
    public void listsMarineBoardsPagesOnSearchesByNameAndDials() {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        PortGuideActivity guide = Robolectric.buildActivity(PortGuideActivity.class).setup().get();
        guide.findViewById(R.id.ll_marine_board_phone).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(PortMarineBoardActivity.class.getName(), intent.getComponent().getClassName());

        PortMarineBoardActivity screen = Robolectric.buildActivity(PortMarineBoardActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        PortMarineBoardAdapter adapter = (PortMarineBoardAdapter) list.getAdapter();
        ListScreens.settle();
        // Ten rows make up the first page. The load-more below brings the total to eleven.
        TestBackend.await(() -> adapter.getData().size() == 10);
        assertEquals("上海海事局", adapter.getData().get(0).title_name);
        ListScreens.settle();
        // loadMoreToLoading starts the adapter's load-more directly, in place of scrolling to the
        // end of the list.
        adapter.getLoadMoreModule().loadMoreToLoading();
        TestBackend.await(() -> adapter.getData().size() == 11);
        assertEquals("海南海事局", adapter.getData().get(10).title_name);

        // The search sends the keyword.
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("青岛");
        // The search runs on the keyboard's search action, which is simulated here after the text
        // is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListScreens.settle();
        // The search replaces the list instead of appending to it: eleven rows drop to one.
        TestBackend.await(() -> adapter.getData().size() == 1);
        assertEquals("青岛海事局", adapter.getData().get(0).title_name);

        ListScreens.row(list, 0).findViewById(R.id.tv_call_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-12391", call.getDataString());

        // A name that no board has: the empty state.
        StatusLayout status = screen.findViewById(R.id.sl_status);
        ListScreens.settle();
        search.setText("不存在的名称");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListScreens.settle();
        // status returns null until the layout shows a state, so this waits for the empty result
        // to be drawn.
        TestBackend.await(() -> ListScreens.status(status) != null);
        assertEquals(screen.getString(R.string.status_layout_no_data), ListScreens.status(status));
    }
}
