// Stand-in for the hjq base library (AndroidProject's com.hjq.base, not served here): called members only.
package com.hjq.base.action;

/** Window animation styles; the framework's own animation styles stand in for the library's. */
public interface AnimAction {

    /** Leave the window's animation as the theme gives it. */
    int ANIM_DEFAULT = -1;

    /** No animation. */
    int ANIM_EMPTY = 0;

    int ANIM_SCALE = android.R.style.Animation_Dialog;

    int ANIM_IOS = android.R.style.Animation_Dialog;

    int ANIM_TOAST = android.R.style.Animation_Toast;

    int ANIM_TOP = android.R.style.Animation_Dialog;

    int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    int ANIM_LEFT = android.R.style.Animation_Dialog;

    int ANIM_RIGHT = android.R.style.Animation_Dialog;
}
