package app.base;

import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.tordatro.fingershipowner.app.BaseActivity;

import okhttp3.Call;

/**
 * The app's base fragment: toasts, the host's loading dialog and the default handling of HTTP
 * callbacks that name this fragment as their listener.
 */
public abstract class BaseFragment2<A extends BaseActivity> extends com.hjq.base.BaseFragment<A>
        implements OnHttpListener<Object> {

    /** Whether this fragment sets the status bar itself while it is shown. */
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(true).autoDarkModeEnable(true, 0.2f).init();
        }
    }

    public void toast(CharSequence text) {
        getAttachActivity().toast(text);
    }

    public void toast(@StringRes int id) {
        getAttachActivity().toast(id);
    }

    public void showDialog() {
        getAttachActivity().showDialog();
    }

    public void showDialog(CharSequence message) {
        getAttachActivity().showDialog(message);
    }

    public void hideDialog() {
        getAttachActivity().hideDialog();
    }

    @Override
    public void onStart(Call call) {
        getAttachActivity().onStart(call);
    }

    @Override
    public void onSucceed(Object result) {
        getAttachActivity().onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        getAttachActivity().onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        getAttachActivity().onEnd(call);
    }
}
