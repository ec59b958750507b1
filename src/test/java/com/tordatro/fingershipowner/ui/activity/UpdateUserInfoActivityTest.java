/*
 * Walks the profile edit screen for a registered, signed-in account. An avatar comes back from the
 * image picker and is uploaded, the name and mobile are changed, and the new mobile is confirmed
 * with the code the backend recorded for it. The result is then checked in three places: the
 * device's MMKV, the server's user row, and a fresh login with the new number. tearDown logs out
 * and removes photo_url, so later tests don't inherit either.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.ResponseData;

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
public class UpdateUserInfoActivityTest {

    @After
    public void tearDown() {
        AccountSession.logout();
        MMKV.defaultMMKV().removeValueForKey("photo_url");
    }

    @Test
    public void avatarNameAndConfirmedNewMobileAreSavedAndKept() throws IOException {
        // A backend started just for this test; its URL feeds photo_url and the code lookup.
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the avatar tap goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        // What the start screen stores: the address photos are served under.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
        String phone = "13911110005";
        String newPhone = "13911110006";
        AccountSession.register(server, host, phone, "abc12345", 2);
        AccountSession.login(host, phone, "abc12345");

        // 个人信息 on the 我的 tab.
        host.startActivity(UpdateUserInfoActivity.class);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UpdateUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        UpdateUserInfoActivity screen = Robolectric.buildActivity(UpdateUserInfoActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.et_user_name);
        EditText mobile = screen.findViewById(R.id.et_user_mobile);
        assertEquals(phone, mobile.getText().toString());

        // No avatar yet: a tap picks one, which is uploaded (no crop app on this device).
        File picture = new File(app.getFilesDir(), "me.jpg");
        // A tiny file is enough, since the test only checks that the stored path ends with this
        // file's name.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7, 7, (byte) 0xFF, (byte) 0xD9});
        }
        screen.findViewById(R.id.iv_my_avatar).performClick();
        // The avatar tap starts ImageSelectActivity for a result; the reply carries the chosen
        // paths as a string list under "picture".
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("picture", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // The loading dialog is shown while the upload runs; waiting for it to close waits for the
        // upload.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestBackend.await(() -> !loading.isShowing());

        // New name and number; the number is confirmed by the code texted to it.
        name.setText("孙船东");
        mobile.setText(newPhone);
        // With a changed mobile, commit opens a code dialog instead of saving at once.
        screen.findViewById(R.id.btn_commit).performClick();
        // Runs the posted work so the dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(codeDialog.isShowing());
        TextView countdown = codeDialog.findViewById(R.id.cv_phone_code_countdown);
        // Tapping the countdown asks the backend to send a code; the view disabling itself marks
        // that the request came back, so lastCode then has the new number's code.
        countdown.performClick();
        TestBackend.await(() -> !countdown.isEnabled());
        ((EditText) codeDialog.findViewById(R.id.et_phone_code_code)).setText(server.lastCode(newPhone));
        codeDialog.findViewById(R.id.tv_phone_code_confirm).performClick();
        // The screen finishes only after the confirmed save, so this waits for the whole submit.
        AccountSession.awaitClock(screen::isFinishing);

        // Kept on the device for the 我的 tab and on the server for the next login.
        MMKV kv = MMKV.defaultMMKV();
        String avatar = kv.decodeString("avatar");
        // The stored avatar is the server's relative upload path, ending with the picked file's
        // name.
        assertTrue(avatar, avatar.startsWith("upload/") && avatar.endsWith("me.jpg"));
        assertEquals("孙船东", kv.decodeString("name"));
        assertEquals(newPhone, kv.decodeString("account"));
        JSONObject user = AccountRows.user(server, newPhone);
        assertEquals("孙船东", user.getString("name"));
        assertEquals(avatar, user.getString("avatar"));
        // Signing in with the new number and the old password proves the number change reached the
        // account.
        ResponseData login = AccountSession.tryLogin(host, newPhone, "abc12345").result.getData();
        assertEquals("孙船东", login.getName());
        assertEquals(avatar, login.getAvatar());
        assertEquals(newPhone, login.getAccount());
    }
}
