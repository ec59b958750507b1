/*
 * Connects an item-select dialog to SettingActivity: onSelected passes the chosen ListItem and
 * this callback to PickerCallbackHelper.pickItem, and onItemSelected forwards the item, position
 * and data to the activity.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.SettingActivity;

import app.common.base.ListItem;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.PickerCallbackHelper;

public final class SettingActivityListener implements ItemSelectDialog.ItemSelectCallback {
   public final SettingActivity activity;

   public SettingActivityListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSelected(ListItem listItem) {
      // Hands itself to the helper along with the item rather than calling the activity directly.
      PickerCallbackHelper.pickItem(this, listItem);
   }

   @Override
   public final void onItemSelected(ListItem listItem, int position, Object data) {
      // Casts data to String, so a value of any other type fails here with ClassCastException
      // before onOptionSelected runs.
      this.activity.onOptionSelected(listItem, position, (String)data);
   }
}
