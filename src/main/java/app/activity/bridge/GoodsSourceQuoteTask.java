package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.GoodsSourceQuoteActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class GoodsSourceQuoteTask extends a_2 {
    public GoodsSourceQuoteTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 1 is a String handed to launch unchanged; slot 2 is c_2.
        GoodsSourceQuoteActivity.launch((Context) this.a[0], (String) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
