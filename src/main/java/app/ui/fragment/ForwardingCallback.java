/*
 * Adapts CallbackContract.Callback for an OrderFragment: onStart hands this callback and the item
 * to CallbackHelper.onStart, and onResult forwards the item and hint to host.onCallbackResult.
 */
package app.ui.fragment;

import e.k.b.f_2;
import app.ui.dialog.CallbackContract;
import app.ui.dialog.CallbackHelper;

public final class ForwardingCallback implements CallbackContract.Callback {

    public final OrderFragment host;

    public ForwardingCallback(OrderFragment host) {
        this.host = host;
    }

    @Override
    public void onStart(f_2 startItem) {
        CallbackHelper.onStart(this, startItem);
    }

    @Override
    public final void onResult(f_2 resultItem, String hint) {
        host.onCallbackResult(resultItem, hint);
    }
}
