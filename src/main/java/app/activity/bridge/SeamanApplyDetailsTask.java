package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.SeamanApplyDetailsActivity;

import app.data.model.SeamanBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class SeamanApplyDetailsTask extends a_2 {
    public SeamanApplyDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 1 is a SeamanBean; the requirement-details task uses the same layout.
        SeamanApplyDetailsActivity.launch((Context) this.a[0], (SeamanBean) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
