/*
 * Binds selectable type items to radio buttons, writing each item's name and checked flag on every
 * bind. The adapter keeps no selection state of its own, so the caller changes the item flags and
 * refreshes to move the selection.
 */
package app.adapter;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import app.quamedor.model.SelectableTypeItem;

import org.jetbrains.annotations.NotNull;

public class TallyingTypeAdapter extends BaseQuickAdapter<SelectableTypeItem, BaseViewHolder> {
    public TallyingTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SelectableTypeItem item) {
        AppCompatRadioButton rb_tallying_type = helper.getView(R.id.rb_tallying_type);
        rb_tallying_type.setText(item.typeName);
        rb_tallying_type.setChecked(item.isChecked);
    }
}
