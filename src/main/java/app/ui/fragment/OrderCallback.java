/*
 * Receives confirm and cancel results on behalf of an OrderFragment. Confirm is passed to
 * fragment.onConfirmed, while cancel goes with this callback to CallbackHelper2.onCancel.
 */
package app.ui.fragment;

import app.ui.dialog.CallbackHelper2;
import app.ui.dialog.ResultHandler;

public final class OrderCallback implements ResultHandler.Callback {

    public final OrderFragment fragment;

    public OrderCallback(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(e.k.b.f_2 data) {
        CallbackHelper2.onCancel(this, data);
    }

    /**
     * {@link ResultHandler.Callback}
     */
    @Override
    public final void onConfirm(e.k.b.f_2 data) {
        fragment.onConfirmed(data);
    }

}
