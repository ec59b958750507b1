/*
 * Lays a full-size overlay over a screen's content: a spinner for loading, or an icon and a hint
 * with an optional tap listener. The overlay is built on first use, added as the last child and
 * brought to the front each time it is shown. showLoading reuses show with no icon, hint or
 * listener and then reveals the spinner; hide only hides the overlay.
 */
package com.tordatro.fingershipowner.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Wraps a screen's content and lays a state over it: loading, or an icon with a hint (empty,
 * error) that retries on a tap.
 */
public final class StatusLayout extends FrameLayout {

    /**
     * All four stay null until the first show; hide and isShow allow for that.
     */
    private LinearLayout mStatusView;
    private ProgressBar mProgressView;
    private ImageView mIconView;
    private TextView mHintView;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureStatusView() {
        if (mStatusView != null) {
            return;
        }
        mStatusView = new LinearLayout(getContext());
        mStatusView.setOrientation(LinearLayout.VERTICAL);
        mStatusView.setGravity(Gravity.CENTER);
        mStatusView.setBackgroundColor(0xFFF5F5F5);
        // Clickable so taps land on the overlay and not on the content beneath, with or without a
        // listener.
        mStatusView.setClickable(true);
        mProgressView = new ProgressBar(getContext());
        mIconView = new ImageView(getContext());
        mHintView = new TextView(getContext());
        mHintView.setTextColor(0xFF666666);
        mHintView.setGravity(Gravity.CENTER);
        mStatusView.addView(mProgressView);
        mStatusView.addView(mIconView);
        mStatusView.addView(mHintView);
        // Fills the layout; added last, so it is drawn over the content already inside.
        addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        // Nulls hide the icon, clear the hint and remove any retry listener, so the loading
        // overlay does nothing when tapped.
        show(null, null, null);
        mProgressView.setVisibility(VISIBLE);
    }

    /** Shows the icon and hint; a tap on them calls the listener when there is one. */
    public void show(@Nullable Drawable icon, @Nullable CharSequence hint, @Nullable View.OnClickListener listener) {
        ensureStatusView();
        // Keeps the overlay above children added after it was created.
        mStatusView.bringToFront();
        mStatusView.setVisibility(VISIBLE);
        // The spinner shows only for loading; every other state hides it.
        mProgressView.setVisibility(GONE);
        mIconView.setImageDrawable(icon);
        mIconView.setVisibility(icon == null ? GONE : VISIBLE);
        mHintView.setText(hint);
        mStatusView.setOnClickListener(listener);
    }

    public void hide() {
        if (mStatusView != null) {
            mStatusView.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        // False before the first show and after hide.
        return mStatusView != null && mStatusView.getVisibility() == VISIBLE;
    }
}
