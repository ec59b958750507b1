package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.tordatro.fingershipowner.R;

/**
 * The input dialog: a title and one line of text (with a hint and what it holds to start with);
 * 确定 closes it and hands on the text as typed, 取消 closes it.
 */
public final class CallbackContract {

    private CallbackContract() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private Callback mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.input_dialog);
            setGravity(Gravity.CENTER);
            setAnimStyle(AnimAction.ANIM_IOS);

            mTitleView = findViewById(R.id.tv_input_title);
            mInputView = findViewById(R.id.et_input_content);
            mCancelView = findViewById(R.id.tv_input_cancel);
            mConfirmView = findViewById(R.id.tv_input_confirm);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setHint(CharSequence hint) {
            mInputView.setHint(hint);
            return this;
        }

        /** The text the field holds to start with, the cursor after it. */
        public Builder setContent(CharSequence content) {
            mInputView.setText(content);
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(Callback listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mConfirmView) {
                String content = mInputView.getText().toString();
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), content);
                }
            } else if (view == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface Callback {

        /** 确定 was tapped: the text as typed; the dialog is already dismissed. */
        void onConfirm(BaseDialog dialog, String content);

        /** 取消 was tapped. */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
