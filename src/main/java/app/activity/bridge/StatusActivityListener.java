package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.StatusActivity;

import com.hjq.base.BaseDialog;
import app.ui.dialog.ItemSelectDialog;

/**
 * Forwards item-select dialog callbacks to StatusActivity.
 */
public final class StatusActivityListener implements ItemSelectDialog.ItemSelectCallback {
   public final StatusActivity activity;

   public StatusActivityListener(StatusActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(BaseDialog listItem) {
      ItemSelectDialog.ItemSelectCallback.super.onCancel(listItem);
   }

   @Override
   public final void onItemClick(BaseDialog listItem, int position, Object data) {
      // Unlike SettingActivityListener, data is passed uncast, so any type reaches the activity.
      this.activity.onItemSelected(listItem, position, data);
   }
}
