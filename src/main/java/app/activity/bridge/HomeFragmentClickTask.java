package app.activity.bridge;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import app.ui.fragment.HomeFragment;

/** The around closure of HomeFragment's @PermissionCheck onClick: runs its body. */
public class HomeFragmentClickTask extends AroundClosure {
    public HomeFragmentClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Slots: 0 the fragment, 1 the view, 2 the join point.
        ((HomeFragment) this.state[0]).onClickBody((View) this.state[1]);
        return null;
    }
}
