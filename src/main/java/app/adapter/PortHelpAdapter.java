package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;

import org.jetbrains.annotations.NotNull;

import app.http.model.PortHelpBean;

import f.b.g.p0;

public class PortHelpAdapter extends BaseQuickAdapter<PortHelpBean, BaseViewHolder> implements LoadMoreModule {

    public PortHelpAdapter() {
        super(R.layout.port_help_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PortHelpBean item) {
        // Visibility of distance and fax follows p0.b0 on the raw field. Their text is set even
        // when hidden, so a rebound row shows correct values. Phone and address are always shown.
        holder.setText(R.id.tv_name, p0.W(item.title_name))
                .setGone(R.id.tv_distance, p0.b0(item.distant))
                .setText(R.id.tv_distance, "距离" + p0.W(item.distant) + "公里")
                .setText(R.id.tv_phone_number, "电话号码：" + p0.W(item.phone))
                .setGone(R.id.tv_fax, p0.b0(item.fax))
                .setText(R.id.tv_fax, "电话传真：" + p0.W(item.fax))
                .setText(R.id.tv_address, "详细地址：" + p0.W(item.address));
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

}
