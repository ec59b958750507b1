package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.PortGuideActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class PortGuideTask extends a_2 {
    public PortGuideTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 0 must be the PortGuideActivity itself, not just any Context.
        PortGuideActivity.showLoadingDialog((PortGuideActivity) this.a[0], (c_2) this.a[1]);
        return null;
    }
}
