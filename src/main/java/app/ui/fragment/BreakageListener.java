/*
 * Turns the breakage dialog's choice into a damage degree for the before-tallying and finish
 * screens: 完整 gives 0, anything else gives 1, and the label text is set to match.
 */
package app.ui.fragment;

import app.ui.dialog.MultiSelectDialog;
import com.hjq.base.BaseDialog;

import java.util.HashMap;

public class BreakageListener implements MultiSelectDialog.OptionCallback<String> {
    private final TallyingBeforeFragment fragment;

    public BreakageListener(final TallyingBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(BaseDialog dialog, HashMap<Integer, String> selectedOptions) {
        // Matching is by option text, not index, so these strings must equal the ones passed to
        // the dialog. An empty selection has no 完整 and records 1.
        if (selectedOptions.containsValue("完整")) {
            fragment.breakageText.setText("完整");
            fragment.goodsDetail.goods_damage_degree = 0;
        } else {
            fragment.breakageText.setText("轻微破损");
            fragment.goodsDetail.goods_damage_degree = 1;
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }

    public static class Finish2Fragment implements MultiSelectDialog.OptionCallback<String> {
        private final TallyingFinish2Fragment fragment;

        public Finish2Fragment(final TallyingFinish2Fragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
            // Same mapping as above, reached through TallyingFinish2Fragment's static accessors
            // instead of fields.
            if (data.containsValue("完整")) {
                TallyingFinish2Fragment.getBreakageText(fragment).setText("完整");
                TallyingFinish2Fragment.getGoodsRecord(fragment).goods_damage_degree = 0;
            } else {
                TallyingFinish2Fragment.getBreakageText(fragment).setText("轻微破损");
                TallyingFinish2Fragment.getGoodsRecord(fragment).goods_damage_degree = 1;
            }
        }

        @Override
        public void onCancel(BaseDialog dialog) {
            //取消
        }
    }
}
