/*
 * Groups a static helper that takes a dialog and the data to show in it.
 */
package app.ui.dialog;

import e.k.b.f_2;

import y.b_2;

public final class DialogHelper {

    public static void showDialog(b_2 dialog, f_2 data) {
    }
}
