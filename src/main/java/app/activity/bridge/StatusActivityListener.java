/*
 * Connects an item-select dialog to StatusActivity: onSelected passes this callback and the
 * ListItem to PickerCallbackHelper.pickItem, and onItemSelected forwards the item, position and
 * data to the activity.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.StatusActivity;

import app.common.base.ListItem;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.PickerCallbackHelper;

public final class StatusActivityListener implements ItemSelectDialog.ItemSelectCallback {
   public final StatusActivity activity;

   public StatusActivityListener(StatusActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSelected(ListItem listItem) {
      PickerCallbackHelper.pickItem(this, listItem);
   }

   @Override
   public final void onItemSelected(ListItem listItem, int position, Object data) {
      // Unlike SettingActivityListener, data is passed on as an Object without a cast, so a value
      // of any type reaches the activity.
      this.activity.onItemSelected(listItem, position, data);
   }
}
