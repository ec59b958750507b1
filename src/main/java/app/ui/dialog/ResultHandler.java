/*
 * Builds a centred dialog with a title, a message and two buttons, each set through a chained
 * setter on the views found in the constructor. Both buttons route to onClick, which tells them
 * apart by view identity, dismisses the dialog, then reports to the Callback if one is set. The
 * text passed to setCancel also decides whether the cancel button is shown.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.tordatro.fingershipowner.R;

/**
 * The message dialog: a title, a message and 确定 / 取消; each button closes it and reports which
 * was tapped. An empty cancel text hides the cancel button.
 */
public final class ResultHandler {

    private ResultHandler() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        /**
         * Optional; without a listener both buttons still close the dialog.
         */
        private Callback mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            setGravity(Gravity.CENTER);
            setAnimStyle(AnimAction.ANIM_IOS);

            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mConfirmView = findViewById(R.id.tv_message_confirm);
            // Registers both buttons with this builder, so their taps arrive in onClick.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessageView.setText(message);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // Null or empty text sets the button to GONE, so it takes no space; non-empty text
            // makes it visible again, so the last call decides.
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(Callback listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Compares against the views found in the constructor by identity; any other view is
            // ignored.
            if (view == mConfirmView) {
                // Dismisses first, so the callback always gets a dialog that is already closed.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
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

        /** 确定 was tapped; the dialog is already dismissed. */
        void onConfirm(BaseDialog dialog);

        /** 取消 was tapped. */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
