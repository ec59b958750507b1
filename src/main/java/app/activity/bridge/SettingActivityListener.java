package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.SettingActivity;

import com.hjq.base.BaseDialog;
import app.ui.dialog.ItemSelectDialog;

/**
 * Forwards item-select dialog callbacks to the settings screen.
 */
public final class SettingActivityListener implements ItemSelectDialog.ItemSelectCallback {
   public final SettingActivity activity;

   public SettingActivityListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(BaseDialog listItem) {
      ItemSelectDialog.ItemSelectCallback.super.onCancel(listItem);
   }

   @Override
   public final void onItemClick(BaseDialog listItem, int position, Object data) {
      // data must be a String or null, else the cast throws ClassCastException.
      this.activity.onOptionSelected(listItem, position, (String)data);
   }
}
