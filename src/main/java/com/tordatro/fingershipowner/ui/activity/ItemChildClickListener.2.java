package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordatro.fingershipowner.R;

import com.app.core.annotation.PermissionCheck;
import com.app.core.annotation.SingleClick;
import com.app.core.http.response.PortHelpBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import lib.common.text.TextHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Handles the children registered in setupList. The call button dials the office; any other
 * registered child opens a map page.
 */
public class ItemChildClickListener implements OnItemChildClickListener {
    public final PortHelpActivity activity;

    public ItemChildClickListener(PortHelpActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @PermissionCheck(value = Manifest.permission.CALL_PHONE)
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter,
                                 @NonNull @NotNull View view, int position) {
        // The cast assumes the adapter holds only PortHelpBean items.
        PortHelpBean item = (PortHelpBean) adapter.getItem(position);
        if (view.getId() == R.id.tv_call_phone) {
            // A missing or empty phone number makes the click do nothing.
            if (TextHelper.isNotEmpty(item.phone)) {
                // ACTION_CALL requires CALL_PHONE. If that permission is still denied, the
                // SecurityException is caught and only logged.
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + item.phone);
                    intent.setData(data);
                    activity.startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The marker URL takes longitude before latitude, so the order of lng and lat here
            // matters.
            String browserMapUrl = "https://uri.amap.com/marker?"
                    + "position=" + item.lng + "," + item.lat
                    + "&name=" + item.title_name;
            BrowserActivity.start(activity.getContext(), browserMapUrl, item.title_name);
        }
    }
}
