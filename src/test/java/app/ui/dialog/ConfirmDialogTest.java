/*
 * Each test builds a dialog through its Builder on a fresh activity and takes it from shownDialog.
 * It clicks the dialog's buttons, then checks the calls its listener recorded and that the dialog
 * closed. The phone-code dialog is checked twice. First, an empty code is refused with a toast.
 * Then, with TestBackend running, a click on the countdown asks the server for a code, which is
 * typed in and handed to the listener with the phone number.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.base.BaseDialog;
import com.hjq.widget.view.CountdownView;
import com.tordatro.fingershipowner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.TestBackend;

/** The dialogs that end in 确定 / 取消: message, input and phone code. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private AppCompatActivity host;
    /**
     * Shared by each test's listener. Entries build up across the dialogs of one test, and each
     * test starts with an empty list.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Idles the main looper so the dialog is up. It then returns the latest dialog Robolectric
     * recorded, after checking that it is showing.
     */
    private static BaseDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Reads the text of the TextView with the given id in dialog.
     */
    private static String text(BaseDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void messageDialogShowsItsTextsAndReportsConfirmOrCancel() {
        // The same listener serves both dialogs below, so the second call is appended after the
        // first.
        ResultHandler.Callback listener = new ResultHandler.Callback() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                calls.add("confirm");
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                calls.add("cancel");
            }
        };
        new ResultHandler.Builder(host)
                .setTitle("拍照选择")
                .setMessage("确定不保存操作退出吗？")
                .setConfirm(host.getString(R.string.common_confirm))
                .setCancel(host.getString(R.string.common_cancel))
                .setListener(listener)
                .show();
        BaseDialog dialog = shownDialog();
        assertEquals("拍照选择", text(dialog, R.id.tv_message_title));
        assertEquals("确定不保存操作退出吗？", text(dialog, R.id.tv_message_message));
        // Confirm calls onConfirm once and closes the dialog.
        dialog.findViewById(R.id.tv_message_confirm).performClick();
        assertEquals(Arrays.asList("confirm"), calls);
        assertFalse(dialog.isShowing());

        // This dialog sets no button texts, yet its cancel button is still found by id and reports
        // onCancel.
        new ResultHandler.Builder(host).setTitle("提醒").setMessage("是否确认？").setListener(listener).show();
        dialog = shownDialog();
        dialog.findViewById(R.id.tv_message_cancel).performClick();
        assertEquals(Arrays.asList("confirm", "cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputDialogHandsOnTheTypedTextOrReportsTheCancel() {
        CallbackContract.Callback listener = new CallbackContract.Callback() {
            @Override
            public void onConfirm(BaseDialog dialog, String content) {
                calls.add(content);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                calls.add("cancel");
            }
        };
        new CallbackContract.Builder(host)
                .setTitle("修改姓名")
                .setHint("请输入姓名")
                .setContent("张")
                .setListener(listener)
                .show();
        BaseDialog dialog = shownDialog();
        EditText input = dialog.findViewById(R.id.et_input_content);
        assertEquals("张", input.getText().toString());
        // Text typed after the prefilled 张 is handed on whole, so the listener gets 张船东.
        input.append("船东");
        dialog.findViewById(R.id.tv_input_confirm).performClick();
        assertEquals(Arrays.asList("张船东"), calls);
        assertFalse(dialog.isShowing());

        // Built without setContent. Cancelling reports onCancel and hands on no text.
        new CallbackContract.Builder(host).setTitle("修改姓名").setListener(listener).show();
        dialog = shownDialog();
        dialog.findViewById(R.id.tv_input_cancel).performClick();
        assertEquals(Arrays.asList("张船东", "cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneCodeDialogRefusesAnEmptyCodeAndCancelCallsOnCancel() {
        new StatusCallbacks.PhoneCodeDialogBuilder(host, "13800000000", "1")
                .setListener(new StatusCallbacks.StatusListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String phone, String code) {
                        calls.add(code);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        calls.add("cancel");
                    }
                })
                .show();
        BaseDialog dialog = shownDialog();
        // With the code field empty, confirm shows a toast, keeps the dialog open and calls
        // neither listener method.
        dialog.findViewById(R.id.tv_phone_code_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(calls.isEmpty());

        dialog.findViewById(R.id.tv_phone_code_cancel).performClick();
        assertEquals(Arrays.asList("cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneCodeDialogAsksTheServerForACodeAndHandsOnPhoneAndCode() {
        // A local test backend answers the code request that the countdown makes below.
        BackendServer server = TestBackend.start();
        String mobile = "13800000000";
        new StatusCallbacks.PhoneCodeDialogBuilder(host, mobile, "2")
                .setListener((dialog, phone, code) -> calls.addAll(Arrays.asList(phone, code)))
                .show();
        BaseDialog dialog = shownDialog();
        // The phone number passed to the builder is shown in the dialog.
        assertTrue(text(dialog, R.id.tv_phone_code_phone).contains(mobile));

        CountdownView countdown = dialog.findViewById(R.id.cv_phone_code_countdown);
        // Clicking the countdown sends the code request.
        countdown.performClick();
        // The countdown starts once the server has answered that the code was sent.
        TestBackend.await(() -> !countdown.isEnabled());
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        // The code the backend recorded for this number, used here as the user's input.
        String sent = server.lastCode(mobile);
        assertNotNull(sent);

        ((EditText) dialog.findViewById(R.id.et_phone_code_code)).setText(sent);
        dialog.findViewById(R.id.tv_phone_code_confirm).performClick();
        // The listener gets the phone number and the code as typed.
        assertEquals(Arrays.asList(mobile, sent), calls);
        assertFalse(dialog.isShowing());
    }
}
