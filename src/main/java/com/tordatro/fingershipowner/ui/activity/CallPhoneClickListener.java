package com.tordatro.fingershipowner.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import b.b.k0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;

import e.f.a.b.a.z.d_2;

import f.b.g.p0;

import lombok.AllArgsConstructor;

import m.d.a.e_2;

@AllArgsConstructor
public class CallPhoneClickListener implements d_2 {

    public final HomePortServiceActivity activity;

    /**
     * A call is only placed for the iv_phone child and a mobile value accepted by p0.k0.
     * ACTION_CALL dials directly, which needs the CALL_PHONE permission named here.
     */
    @SingleClick
    @Override
    @PermissionCheck("android.permission.CALL_PHONE")
    public void onItemChildClick(@k0 @e_2 BaseQuickAdapter<?, ?> adapter, @k0 @e_2 View view, int position) {
        PortServiceBean bean = (PortServiceBean) adapter.getItem(position);
        if (view.getId() == R.id.iv_phone && p0.k0(bean.mobile)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + bean.mobile));
                activity.startActivity(intent);
            } catch (SecurityException ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
