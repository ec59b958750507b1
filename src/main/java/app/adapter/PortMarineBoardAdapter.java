/*
 * Binds each PortMarineBean to one row of a RecyclerView list through BaseQuickAdapter. The
 * constructor fixes the row layout, and convert fills in the name, phone, fax and address. Because
 * the class implements LoadMoreModule, the library obtains its paging helper from
 * addLoadMoreModule.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;

import com.tordatro.fingershipowner.http.response.PortMarineBean;
import dev.utils.common.StringUtils;

/**
 * desc       : 港口海事单位信息（名称、电话、传真、地址）
 */
public class PortMarineBoardAdapter extends BaseQuickAdapter<PortMarineBean, BaseViewHolder> implements LoadMoreModule {
    public PortMarineBoardAdapter() {
        super(R.layout.port_marine_board_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PortMarineBean item) {
        // The fax text and its title are hidden by the same isEmpty test, so they appear or vanish
        // as a pair. The fax text is still set while hidden, so a recycled row never keeps an
        // older item's fax.
        helper.setText(R.id.tv_name, StringUtils.getString(item.title_name))
                .setText(R.id.tv_call_phone, StringUtils.getString(item.phone))
                .setGone(R.id.tv_fax, StringUtils.isEmpty(item.fax))
                .setGone(R.id.tv_fax_title, StringUtils.isEmpty(item.fax))
                .setText(R.id.tv_fax, StringUtils.getString(item.fax))
                .setText(R.id.tv_address, StringUtils.getString(item.address));
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
