/*
 * A company account that has sent no data fills its audit form and submits it. Each photo slot is
 * filled through its menu, the image picker's result and recognition, and recognition fills the
 * form fields. Recognition of the ID card front fills the legal person and the card number, and
 * the licence fills the company name, address and licence number. After commit, the server's user
 * row must show status "3", every field, and a separate upload path for each picture.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import backend.AccountRows;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class UserDataSubmitActivityTest {

    @After
    public void tearDown() {
        AccountSession.logout();
        MMKV.defaultMMKV().removeValueForKey("photo_url");
    }

    /**
     * Writes a seven-byte file under the given name in the app's files folder; distinct names let
     * the upload paths be told apart by suffix.
     */
    private static File picture(Application app, String name) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    /**
     * Taps a photo, picks 拍照 in the menu and hands the picture back from the image picker; waits
     * until the screen has had it recognised (it deletes the picture then).
     */
    private static void pick(UserDataSubmitActivity screen, int photoId, File picture) {
        screen.findViewById(photoId).performClick();
        // Runs the click's posted work so the menu dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_item_select_list);
        // The dialog's list is measured at 1080 wide exactly and up to 1920 tall, then laid out,
        // so view holders exist for the click.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Picking from the menu starts ImageSelectActivity for a result; the reply puts the path
        // in a one-item "picture" list.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("picture", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Advances the clock until the picture file is gone.
        AccountSession.awaitClock(() -> !picture.exists());
    }

    /**
     * Reads the text of a TextView on the screen by id.
     */
    private static String text(UserDataSubmitActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void recognisedCardsAndLicenceAreSubmittedForAudit() throws IOException {
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        // What the start screen stores: the address photos are served under.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
        // A company account that has sent no data yet, signed in.
        String phone = "13911110004";
        // The last argument 1 registers the company kind of account this test needs.
        AccountSession.register(server, host, phone, "abc12345", 1);
        AccountSession.login(host, phone, "abc12345");

        // The type 1 passed here is what the next two checks follow: the licence block is shown
        // and the name label uses the company title.
        UserDataSubmitActivity.start(host, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UserDataSubmitActivity.class.getName(), intent.getComponent().getClassName());
        UserDataSubmitActivity screen = Robolectric.buildActivity(UserDataSubmitActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_business_licence).getVisibility());
        assertEquals(screen.getString(R.string.title_company_name), text(screen, R.id.tv_user_data_name));

        // The front of the ID card fills the legal person and the card number; the licence the
        // company, its address and the licence number.
        pick(screen, R.id.img_id_card_front_photo, picture(app, "front.jpg"));
        assertEquals("王海生", text(screen, R.id.et_link_man));
        assertEquals("330902198505061234", text(screen, R.id.et_id_card));
        // The card back fills no field checked here; only its upload path is asserted below.
        pick(screen, R.id.img_id_card_reverse_photo, picture(app, "back.jpg"));
        pick(screen, R.id.img_business_licence_photo, picture(app, "licence.jpg"));
        assertEquals("舟山海生航运有限公司", text(screen, R.id.et_name));
        assertEquals("浙江省舟山市定海区海港路8号", text(screen, R.id.et_company_address));
        assertEquals("91330900MA2A0B1C2D", text(screen, R.id.et_business_licence_code));

        ((EditText) screen.findViewById(R.id.et_email)).setText("haisheng@example.com");
        screen.findViewById(R.id.btn_user_data_commit).performClick();
        AccountSession.awaitClock(screen::isFinishing);

        // Every field and the three stored pictures reached the account, now under review.
        JSONObject user = AccountRows.user(server, phone);
        // Status comes back as the string "3", the under-review state this submit sets.
        assertEquals("3", user.getString("status"));
        assertEquals("舟山海生航运有限公司", user.getString("customerName"));
        assertEquals("浙江省舟山市定海区海港路8号", user.getString("address"));
        assertEquals("王海生", user.getString("legalPerson"));
        assertEquals("haisheng@example.com", user.getString("mailbox"));
        assertEquals("330902198505061234", user.getString("idCard"));
        assertEquals("91330900MA2A0B1C2D", user.getString("businessLicenseNo"));
        String front = user.getString("identityCardHeard");
        String back = user.getString("identityCardTail");
        String licence = user.getString("businessLicenseImg");
        // Each picture goes into its own upload path, told apart by the file name it ends with.
        assertTrue(front, front.startsWith("upload/") && front.endsWith("front.jpg"));
        assertTrue(back, back.startsWith("upload/") && back.endsWith("back.jpg"));
        assertTrue(licence, licence.startsWith("upload/") && licence.endsWith("licence.jpg"));
        // Different paths for front and back show that two uploads were stored, not one path
        // reused.
        assertNotEquals(front, back);
    }
}
