package app.ui.fragment;

import app.ui.dialog.MultiSelectDialog;
import e.k.b.f_2;

import java.util.HashMap;

public class BreakageListener implements MultiSelectDialog.OptionCallback<String> {
    private final TallyingBeforeFragment fragment;

    public BreakageListener(final TallyingBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBreakageChosen(f_2 dialog, HashMap<Integer, String> selectedOptions) {
        // Matches on option text, not index. A selection containing "完整" stores 0, and anything
        // else, including an empty selection, stores 1.
        if (selectedOptions.containsValue("完整")) {
            fragment.breakageText.setText("完整");
            fragment.goodsDetail.goods_damage_degree = 0;
        } else {
            fragment.breakageText.setText("轻微破损");
            fragment.goodsDetail.goods_damage_degree = 1;
        }
    }

    @Override
    public void onDialogCancel(f_2 dialog) {

    }
}
