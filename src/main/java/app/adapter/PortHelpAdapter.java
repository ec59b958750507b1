/*
 * Binds port contact entries into a load-more list. Each row builds labelled lines for name,
 * distance in kilometres, phone, fax and address. The distance and fax lines are hidden when their
 * value is empty.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;

import org.jetbrains.annotations.NotNull;

import com.tordatro.fingershipowner.http.response.PortMarineBean;

import dev.utils.common.StringUtils;

public class PortHelpAdapter extends BaseQuickAdapter<PortMarineBean, BaseViewHolder> implements LoadMoreModule {

    public PortHelpAdapter() {
        super(R.layout.port_help_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PortMarineBean item) {
        // For the distance and fax lines, the text is still set after the visibility is decided,
        // so a hidden line carries only its prefix and suffix. For example, distant "3.5" shows
        // "距离3.5公里", while an empty value hides the line.
        holder.setText(R.id.tv_name, StringUtils.getString(item.title_name))
                .setGone(R.id.tv_distance, StringUtils.isEmpty(item.distant))
                .setText(R.id.tv_distance, "距离" + StringUtils.getString(item.distant) + "公里")
                .setText(R.id.tv_phone_number, "电话号码：" + StringUtils.getString(item.phone))
                .setGone(R.id.tv_fax, StringUtils.isEmpty(item.fax))
                .setText(R.id.tv_fax, "电话传真：" + StringUtils.getString(item.fax))
                .setText(R.id.tv_address, "详细地址：" + StringUtils.getString(item.address));
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Gives the adapter its load-more module, so the list can page in more entries.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

}
