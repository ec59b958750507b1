package app.ui.dialog;

import com.hjq.base.BaseDialog;

public final class DialogHelper {

    /**
     * Has an empty body: neither argument is read and nothing is shown.
     */
    public static void showDialog(StatusCallbacks.StatusListener dialog, BaseDialog data) {
    }
}
