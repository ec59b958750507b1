/*
 * Applies the single-select damage choice: the fragment's breakage label shows the chosen text,
 * and its goods entry stores 0 for 完整 (intact) or 1 for anything else.
 */
package app.ui.fragment;

import com.hjq.base.BaseDialog;

import app.ui.dialog.MultiSelectDialog;

import java.util.HashMap;

public class BreakageDialogListener implements MultiSelectDialog.OptionCallback<String> {
    public final TallyingFinishFragment2 frag;

    public BreakageDialogListener(TallyingFinishFragment2 frag) {
        this.frag = frag;
    }

    @Override
    public void onSelected(BaseDialog dialog, HashMap<Integer, String> selected) {
        // Any selection without 完整, an empty map included, counts as slight damage (1).
        if (selected.containsValue("完整")) {
            TallyingFinishFragment2.getBreakageText(frag).setText("完整");
            TallyingFinishFragment2.getGoodsInfo(frag).goods_damage_degree=0;
        } else {
            TallyingFinishFragment2.getBreakageText(frag).setText("轻微破损");
            TallyingFinishFragment2.getGoodsInfo(frag).goods_damage_degree=1;
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
