package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import com.tordatro.fingershipowner.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import app.ui.dialog.ItemSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeClickListener implements View.OnClickListener {

    public final ExceptionListActivity activity;

    public ReportTypeClickListener(final ExceptionListActivity activity){
        this.activity = activity;
    }
    @PermissionCheck("android.permission.ACCESS_FINE_LOCATION")
    @SingleClick
    @Override
    public void onClick(View v) {
        List<String> data =new ArrayList<>();
        // Order is significant, because ReportTypeSelectListener stores each entry's position as
        // the exception type. Ship is 0 and goods is 1.
        data.add("船舶异常上报");
        data.add("货物异常上报");

        new ItemSelectDialog.ItemSelectDialogBuilder(activity)
                .setList(data)
                .setListener(new ReportTypeSelectListener(this))
                .g0();

    }
}
