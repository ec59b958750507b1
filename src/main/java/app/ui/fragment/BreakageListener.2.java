package app.ui.fragment;

import app.ui.dialog.MultiSelectDialog;

import java.util.HashMap;

public class BreakageListener implements MultiSelectDialog.OptionCallback<String> {
    private final TallyingFinish2Fragment fragment;

    public BreakageListener(final TallyingFinish2Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSelected(e.k.b.f_2 dialog, HashMap<Integer, String> data) {
        // Any result without "完整", including an empty selection, counts as light damage, degree 1;
        // "完整" is degree 0.
        if (data.containsValue("完整")) {
            TallyingFinish2Fragment.getBreakageText(fragment).setText("完整");
            TallyingFinish2Fragment.getGoodsRecord(fragment).goods_damage_degree = 0;
        } else {
            TallyingFinish2Fragment.getBreakageText(fragment).setText("轻微破损");
            TallyingFinish2Fragment.getGoodsRecord(fragment).goods_damage_degree = 1;
        }
    }

    @Override
    public void onCancel(e.k.b.f_2 dialog) {
        //取消
    }
}
