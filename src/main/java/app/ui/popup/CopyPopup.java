package app.ui.popup;

import android.content.Context;

import com.tordatro.fingershipowner.R;

import e.k.b.h_2;

/**
 * Holds no logic of its own. The popup's content comes only from the copy_popup layout set in the
 * builder.
 */
public final class CopyPopup {

    public static final class CopyPopupBuilder extends h_2.b_2<CopyPopup.CopyPopupBuilder> {

        public CopyPopupBuilder(Context context) {
            super(context);

            x(R.layout.copy_popup);
        }
    }
}
