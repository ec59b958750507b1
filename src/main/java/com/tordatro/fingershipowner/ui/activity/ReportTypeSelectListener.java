/*
 * Handles a pick in the report-type dialog by opening ExceptionReportActivity with a new
 * ExceptionListBean that holds the picked category and the current job's id.
 */
package com.tordatro.fingershipowner.ui.activity;

import app.ui.dialog.ItemSelectDialog;
import com.tordatro.fingershipowner.ui.model.ExceptionListBean;

import com.hjq.base.BaseDialog;

public class ReportTypeSelectListener implements ItemSelectDialog.ItemSelectCallback<String> {
    public final ReportTypeClickListener clickListener;

    public ReportTypeSelectListener(final ReportTypeClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public void onItemClick(BaseDialog dialog, int position, String topTag) {
        ExceptionListBean exceptionBean = new ExceptionListBean();
        // The list position becomes the exception category: 0 (ship) for the first entry in
        // ReportTypeClickListener's list, 1 (goods) for the second.
        exceptionBean.setExceptionCategory(position);
        // The job comes from the list screen through getWorkDetails, which is non-null once its
        // initData has passed the null check.
        exceptionBean.setJobId(clickListener.activity.getWorkDetails().getJobId());
        ExceptionReportActivity.start(clickListener.activity,exceptionBean);
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
