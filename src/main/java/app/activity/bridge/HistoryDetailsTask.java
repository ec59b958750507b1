package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.ui.activity.HistoryDetailsActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class HistoryDetailsTask extends a_2 {
    public HistoryDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // A null in slot 1 survives the WorkListBean cast; only a non-matching type throws.
        HistoryDetailsActivity.openDetails((Context) this.a[0], (WorkListBean) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
