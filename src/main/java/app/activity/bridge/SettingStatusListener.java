/*
 * Connects a status dialog to SettingActivity: onShow passes this listener and the ListItem to
 * DialogHelper.showDialog, and onStatusSelected forwards the item, chosen status and remark to the
 * activity.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.SettingActivity;

import app.common.base.ListItem;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.StatusCallbacks;

public final class SettingStatusListener implements StatusCallbacks.StatusListener {
   public final SettingActivity activity;

   public SettingStatusListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onShow(ListItem listItem) {
      DialogHelper.showDialog(this, listItem);
   }

   @Override
   public final void onStatusSelected(ListItem listItem, String status, String remark) {
     // The status and remark strings go unchanged to the activity given to the constructor.
     activity.onStatusSelected(listItem, status, remark);
   }
}
