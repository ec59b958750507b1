package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.ui.activity.WorkDetailsActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class WorkDetailsTask extends a_2 {
    public WorkDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Same three-slot layout as HistoryDetailsTask: Context, WorkListBean, c_2.
        WorkDetailsActivity.launchActivity((Context) this.a[0], (WorkListBean) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
