package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.Permissions;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.http.response.PortMarineBean;

import org.jetbrains.annotations.NotNull;

import f.b.g.p0;

/**
 * RecyclerView Item 点击监听
 */
public class ItemClickListener implements OnItemChildClickListener {

    /**
     * Used only to start the dialer and the browser, and to get the context for them.
     */
    public final PortMarineBoardActivity activity;

    public ItemClickListener(final PortMarineBoardActivity activity) {
        this.activity = activity;
    }

    /**
     * item child 子 View 被点击
     *
     * @param adapter                       RecyclerView 的 Adapter 对象
     * @param view                          被点击的视图控件
     * @param position                      被点击的视图控件位置
     */
    @SingleClick
    @Permissions(Manifest.permission.CALL_PHONE)
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        // The cast assumes the adapter holds PortMarineBean items.
        PortMarineBean item = (PortMarineBean) adapter.getItem(position);
        // Every registered child except the phone view opens the map, which includes both distance
        // and address.
        if (view.getId() == R.id.tv_call_phone) {
            // 拨打电话
            if (p0.k0(item.phone)) {
                // ACTION_CALL needs the CALL_PHONE permission. If it is denied, the
                // SecurityException is caught and the tap does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + item.phone));
                    activity.startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 地址跳转
            String url = "https://uri.amap.com/marker?position=" + item.lng + "," + item.lat + "&name=" + item.title_name;
            // The map position is built as longitude then latitude, and the title is used as the
            // page name.
            BrowserActivity.start(activity.getContext(), url,item.title_name);
        }
    }
}
