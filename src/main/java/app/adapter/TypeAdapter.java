/*
 * Shows exception types as check boxes whose text and checked state come from each bean. The flag
 * given at construction switches every box to read-only.
 */
package app.adapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {
    /**
     * When true, each check box is disabled, so the user can only view the stored choices.
     */
    private boolean isLook;

    public TypeAdapter(int layoutResId, @Nullable List<TypeBean> data, boolean isLook) {
        super(layoutResId, data);
        this.isLook = isLook;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeBean bean) {
        AppCompatCheckBox cb = helper.getView(R.id.cb_exception_type);
        cb.setText(bean.text);
        cb.setChecked(bean.isCheck);
        cb.setEnabled(!isLook);
    }
}
