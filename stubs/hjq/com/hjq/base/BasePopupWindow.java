// Stand-in for the hjq base library (AndroidProject's com.hjq.base, not served here): called members only.
package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.AnimAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.KeyboardAction;
import com.hjq.base.action.ResourcesAction;

public class BasePopupWindow extends PopupWindow implements ActivityAction, HandlerAction,
        ClickAction, AnimAction, KeyboardAction {

    private final Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        return getContentView().findViewById(id);
    }

    @Override
    public void dismiss() {
        removeCallbacks();
        super.dismiss();
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ActivityAction, ResourcesAction,
            ClickAction, KeyboardAction {

        private final Context mContext;
        private BasePopupWindow mPopupWindow;
        private View mContentView;

        private int mAnimStyle = ANIM_DEFAULT;
        private int mGravity = Gravity.TOP | Gravity.START;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // A parent is passed so that the root's layout_width/height are read.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            if (view == null) {
                throw new IllegalArgumentException("content view is null");
            }
            mContentView = view;
            if (mPopupWindow != null) {
                mPopupWindow.setContentView(view);
                return (B) this;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                mWidth = params.width;
                mHeight = params.height;
            }
            return (B) this;
        }

        /** Gravity of the popup against its anchor. */
        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            if (mPopupWindow != null) {
                mPopupWindow.setAnimationStyle(id);
            }
            return (B) this;
        }

        public BasePopupWindow create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView was not called");
            }
            if (isShowing()) {
                dismiss();
            }
            mPopupWindow = new BasePopupWindow(mContext);
            mPopupWindow.setContentView(mContentView);
            mPopupWindow.setWidth(mWidth);
            mPopupWindow.setHeight(mHeight);
            mPopupWindow.setAnimationStyle(mAnimStyle);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            // A background lets a touch outside the popup close it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return mPopupWindow;
        }

        /** Shows the popup below the anchor view, creating it first. */
        public void showAsDropDown(View anchor) {
            if (mPopupWindow == null) {
                create();
            }
            if (!isShowing()) {
                mPopupWindow.showAsDropDown(anchor, 0, 0, mGravity);
            }
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }

        public boolean isShowing() {
            return mPopupWindow != null && mPopupWindow.isShowing();
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView was not called");
            }
            return mContentView.findViewById(id);
        }
    }
}
