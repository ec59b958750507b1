// Stand-in for XPopup 2.6.x (com.github.li-xiaojun:XPopup, JitPack only, not served by Maven
// Central): com.lxj.xpopup.core.BasePopupView, called members only. As there, the popup is a
// FrameLayout holding its content from the moment it is built (so findViewById works before
// show()); here it is shown in a plain AppCompatDialog instead of XPopup's own animated window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;

    private AppCompatDialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Gravity of the popup in its window: centred here, at the bottom for lists. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** Last settings before the popup appears. */
    protected void onShow() {
    }

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (dialog == null) {
            dialog = new AppCompatDialog(getContext());
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            int width = getPopupGravity() == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                    : getResources().getDisplayMetrics().widthPixels * 4 / 5;
            dialog.setContentView(this, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            Boolean outside = popupInfo != null ? popupInfo.isDismissOnTouchOutside : null;
            dialog.setCanceledOnTouchOutside(outside == null || outside);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
                        destroy();
                    }
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(getPopupGravity());
                if (getPopupGravity() == Gravity.BOTTOM) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
        onShow();
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** True until shown and again once dismissed. */
    public boolean isDismiss() {
        return dialog == null || !dialog.isShowing();
    }

    /** Lets go of the window; a later show() builds a new one. */
    protected void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = popupInfo != null ? popupInfo.maxHeight : 0;
        if (max > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > max) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The app's view id of the given name (the ids XPopup's layouts use), or 0. */
    protected int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
