package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.WalletPasswordResetActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class WalletPasswordResetTask extends a_2 {
    public WalletPasswordResetTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Two String slots follow the Context; their order is not type-checked, so mixing them
        // goes unnoticed.
        WalletPasswordResetActivity.launch((Context) this.a[0], (String) this.a[1], (String) this.a[2], (c_2) this.a[3]);
        return null;
    }
}
