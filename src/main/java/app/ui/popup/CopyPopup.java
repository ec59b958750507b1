/*
 * Popup builder whose whole content is the copy_popup layout; it adds nothing beyond the base
 * popup builder.
 */
package app.ui.popup;

import android.content.Context;

import com.tordatro.fingershipowner.R;

import com.hjq.base.BasePopupWindow;

public final class CopyPopup {

    public static final class CopyPopupBuilder extends BasePopupWindow.Builder<CopyPopup.CopyPopupBuilder> {

        public CopyPopupBuilder(Context context) {
            super(context);

            setContentView(R.layout.copy_popup);
        }
    }
}
