package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.CountdownView;
import com.tordatro.fingershipowner.R;

import net.sydalor.HttpData;

import app.api.request.SendMessageCodeRequest;

/**
 * The phone code dialog: 获取验证码 asks the server to text a code of the given type to the phone
 * and counts down; 确定 refuses an empty code, otherwise closes and hands on the phone and the code.
 */
public final class StatusCallbacks {

    private StatusCallbacks() {
    }

    public static final class PhoneCodeDialogBuilder extends BaseDialog.Builder<PhoneCodeDialogBuilder> {

        private final String mPhone;
        private final String mType;
        private final EditText mCodeView;
        private final CountdownView mCountdownView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private StatusListener mListener;

        /**
         * @param phone the mobile number the code goes to
         * @param type  the code type the server is asked for (the request's codeType)
         */
        public PhoneCodeDialogBuilder(Context context, String phone, String type) {
            super(context);
            setContentView(R.layout.phone_code_dialog);
            setGravity(Gravity.CENTER);
            setAnimStyle(AnimAction.ANIM_IOS);

            mPhone = phone;
            mType = type;
            TextView phoneView = findViewById(R.id.tv_phone_code_phone);
            phoneView.setText(getString(R.string.phone_code_phone, phone));
            mCodeView = findViewById(R.id.et_phone_code_code);
            mCountdownView = findViewById(R.id.cv_phone_code_countdown);
            mCancelView = findViewById(R.id.tv_phone_code_cancel);
            mConfirmView = findViewById(R.id.tv_phone_code_confirm);
            setOnClickListener(mCountdownView, mCancelView, mConfirmView);
        }

        public PhoneCodeDialogBuilder setListener(StatusListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCountdownView) {
                sendCode();
            } else if (view == mConfirmView) {
                String code = mCodeView.getText().toString().trim();
                if (code.isEmpty()) {
                    ToastUtils.show(R.string.common_code_input_hint);
                    return;
                }
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), mPhone, code);
                }
            } else if (view == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        /** The countdown starts once the server has sent the code; a refusal is shown as a toast. */
        private void sendCode() {
            Activity activity = getActivity();
            EasyHttp.post(activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null)
                    .api(new SendMessageCodeRequest()
                            .setMobile(mPhone)
                            .setCodeType(mType))
                    .request(new HttpCallback<HttpData<Void>>(null) {

                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            ToastUtils.show(R.string.common_code_send_hint);
                            mCountdownView.start();
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }
    }

    public interface StatusListener {

        /** 确定 was tapped with a code; the dialog is already dismissed. */
        void onConfirm(BaseDialog dialog, String phone, String code);

        /** 取消 was tapped. */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
