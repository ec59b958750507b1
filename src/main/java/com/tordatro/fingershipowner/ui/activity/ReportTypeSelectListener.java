package com.tordatro.fingershipowner.ui.activity;

import app.ui.dialog.ItemSelectDialog;
import com.tordatro.fingershipowner.ui.model.ExceptionListBean;

import e.k.b.f_2;

public class ReportTypeSelectListener implements ItemSelectDialog.ItemSelectCallback<String> {
    public final ReportTypeClickListener clickListener;

    public ReportTypeSelectListener(final ReportTypeClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public void onSelected(f_2 dialog, int position, String topTag) {
        ExceptionListBean exceptionBean = new ExceptionListBean();
        // The list position becomes the exception type: 0 for the first entry in
        // ReportTypeClickListener's list, 1 for the second.
        exceptionBean.setExceptionType(position);
        exceptionBean.setJobId(clickListener.activity.getWorkDetails().getJobId());
        ExceptionReportActivity.start(clickListener.activity,exceptionBean);
    }

    @Override
    public void onCancel(f_2 dialog) {

    }
}
