/*
 * Binds exception records into a paged list. Each record's category and type code become display
 * text through two lookup maps passed in by the caller: category 0 reads the ship map and every
 * other category reads the goods map. A code missing from the chosen map leaves the description
 * empty. The time string is parsed as a long and formatted as year-month-day with hours and
 * minutes.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.model.ExceptionListBean;

import dev.utils.common.DateUtils;
import dev.utils.common.MapUtils;
import dev.utils.common.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;

public class ExceptionAdapter extends BaseQuickAdapter<ExceptionListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Maps a type code to display text for ship-status exceptions. Both maps are stored by
     * reference here, so later edits by the caller affect rows bound afterwards.
     */
    private Map<Integer, String> shipException;
    private Map<Integer, String> goodsException;

    public ExceptionAdapter(int res, @Nullable List<ExceptionListBean> data, Map<Integer, String> shipException, Map<Integer, String> goodsException) {
        super(res, data);
        this.shipException = shipException;
        this.goodsException = goodsException;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ExceptionListBean item) {
        String time = StringUtils.isNotEmpty(item.getExceptionTime()) ? DateUtils.formatTime(Long.parseLong(item.getExceptionTime()), "yyyy年M月d日 HH:mm") : "";
        // Defaults to the goods heading; only category 0 switches it to the ship heading.
        String type = "货物状况";
        String exceptionText = "";
        if (item.getExceptionCategory() == 0) {
            type = "船舶状况";
            // Checking containsKey first keeps exceptionText as the empty default for unknown
            // codes. For example, type 7 missing from shipException shows a blank description.
            if (MapUtils.containsKey(shipException, item.getExceptionType()))
                exceptionText = MapUtils.get(shipException, item.getExceptionType());
        } else {
            if (MapUtils.containsKey(goodsException, item.getExceptionType()))
                exceptionText = MapUtils.get(goodsException, item.getExceptionType());
        }

        helper.setText(R.id.tv_item_exception_category, type).setText(R.id.tv_item_exception_time, time)
                .setText(R.id.tv_item_exception_type, exceptionText);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
