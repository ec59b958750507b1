package com.tordatro.fingershipowner.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.tordatro.fingershipowner.R;

/**
 * A short tip, an icon over a message, that closes by itself once its duration has passed after
 * it is shown; what is to follow it goes in a dismiss listener (addOnDismissListener).
 */
public final class TipsDialog {

    private TipsDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView mIconView;
        private final TextView mMessageView;
        private int mDuration = 2000;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tips_dialog);
            setAnimStyle(AnimAction.ANIM_TOAST);
            setBackgroundDimEnabled(false);
            setCancelable(false);

            mIconView = findViewById(R.id.iv_tips_icon);
            mMessageView = findViewById(R.id.tv_tips_message);
        }

        public Builder setIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence message) {
            mMessageView.setText(message);
            return this;
        }

        /** How long the tip stays, in milliseconds from when it is shown. */
        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // Posted through the dialog, so a dismiss before the time is up drops it.
            dialog.setOnShowListener(shown -> postDelayed(this::dismiss, mDuration));
            return dialog;
        }
    }
}
