/*
 * Callback adapter for PersonalDataActivity. A changed value goes to activity.updateField with its
 * ListItem and text, while item selection is passed to CallbackHelper.onItemSelected along with
 * this listener.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.PersonalDataActivity;

import app.ui.dialog.CallbackContract;
import app.ui.dialog.CallbackHelper;

import core.base.ui.ListItem;

public final class PersonalDataSelectListener implements CallbackContract.Callback {
    /**
     * Final and set once; onValueChanged depends on it.
     */
    public final PersonalDataActivity activity;

    public PersonalDataSelectListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(ListItem listItem, String s) {
        activity.updateField(listItem, s);
    }

    @Override
    public void onItemSelected(ListItem listItem) {
        CallbackHelper.onItemSelected(this, listItem);
    }
}
