package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.SeamanRequirementDetailsActivity;

import app.data.model.SeamanBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class SeamanRequirementDetailsTask extends a_2 {
    public SeamanRequirementDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Same slots as SeamanApplyDetailsTask; only the target activity differs.
        SeamanRequirementDetailsActivity.launch((Context) this.a[0], (SeamanBean) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
