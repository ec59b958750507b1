/*
 * Records the port chosen in the area picker. Only the area level is kept, both in the form's
 * now_port and in the port text view; province and city are dropped.
 */
package com.tordatro.fingershipowner.ui.activity;

import app.ui.dialog.AreaPickerDialog;

import com.hjq.base.BaseDialog;

public class PortPickerListener implements AreaPickerDialog.OnListener {
    private final ShipDynamicUploadActivity activity;

    public PortPickerListener(ShipDynamicUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, String province, String city, String area) {
        ShipDynamicUploadActivity.getUploadForm(activity).now_port = area;
        ShipDynamicUploadActivity.getPortText(activity).setText(area);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
