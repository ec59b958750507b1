/*
 * Default methods drive a StatusLayout that the implementing screen supplies. Each state resolves
 * its resources against that layout's context and ends in StatusLayout.show, while showLoading and
 * showComplete call the layout's own loading and hide methods. showError chooses between the
 * network message and the request message by asking ConnectivityManager whether a connected active
 * network exists.
 */
package app.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.widget.StatusLayout;

/**
 * A screen with a StatusLayout: loading, empty and error states laid over its content.
 */
public interface StatusView {

    /**
     * Every default method calls this; showComplete is the only one that tolerates a null result.
     */
    StatusLayout getStatusLayout();

    default void showLoading() {
        getStatusLayout().showLoading();
    }

    /** The loading state; the spinner stands for the animation resource. */
    default void showLoading(@RawRes int id) {
        showLoading();
    }

    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        // Hides only when a state is showing, so a call with no state on screen does nothing.
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    default void showEmpty() {
        showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, null);
    }

    default void showError(View.OnClickListener listener) {
        Context context = getStatusLayout().getContext();
        ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network not yet connected all
        // count as offline and get the network icon and text.
        if (info == null || !info.isConnected()) {
            showLayout(R.drawable.status_network_ic, R.string.status_layout_error_network, listener);
            return;
        }
        showLayout(R.drawable.status_error_ic, R.string.status_layout_error_request, listener);
    }

    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        Context context = getStatusLayout().getContext();
        showLayout(ContextCompat.getDrawable(context, drawableId), context.getString(stringId), listener);
    }

    default void showLayout(Drawable drawable, CharSequence hint, View.OnClickListener listener) {
        getStatusLayout().show(drawable, hint, listener);
    }
}
