package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.VideoSelectActivity;

import core.base.ui.HostPage;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class VideoSelectLaunchAltTask extends a_2 {
    public VideoSelectLaunchAltTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Same slot layout as VideoSelectLaunchTask but calls launchSelectorAlt; keep the two in
        // step.
        VideoSelectActivity.launchSelectorAlt((HostPage) this.a[0], e_2.l(this.a[1]), (VideoSelectActivity.VideoSelectListener) this.a[2], (c_2) this.a[3]);
        return null;
    }
}
