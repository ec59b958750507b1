/*
 * Shows each SeamanBean job posting in the seaman_jobs_item row without the company line. convert
 * writes the job title, route, certificate, salary, ship requirement and age, then sets the
 * recommend tag and the star rating. The adapter pages through the BaseLoadMoreModule it returns.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;

import app.main.core.http.bean.SeamanBean;
import dev.utils.common.StringUtils;

/**
 * desc       : 船员招聘
 */
public class SeamanJobsAdapter extends BaseQuickAdapter<SeamanBean, BaseViewHolder> implements LoadMoreModule {
    public SeamanJobsAdapter() {
        super(R.layout.seaman_jobs_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SeamanBean item) {
        // tv_company is never touched here, so its visibility comes from the layout. The left and
        // right columns carry route and ship requirement, not ship type and tonnage. Salary "面议"
        // stays as is; "6000" becomes "6000元/月".
        helper.setText(R.id.tv_tag, StringUtils.getString(item.job_require))
                .setText(R.id.tv_left_one, "航线要求：" + StringUtils.getString(item.route_require))
                .setText(R.id.tv_left_two, "证书等级：" + StringUtils.getString(item.certificate))
                .setText(R.id.tv_right_tag, "面议".equals(item.salary) ? "面议" : item.salary + "元/月")
                .setText(R.id.tv_right_one, "船舶要求：" + StringUtils.getString(item.ship_require))
                .setText(R.id.tv_right_two, "年龄：" + StringUtils.getString(item.age))
                .setGone(R.id.tv_recommend, item.recommend_priority <= 0);
        // The whole part of score sets the stars, so 4.2 draws 4.
        AppCompatRatingBar ratingBar = helper.getView(R.id.rb_star);
        ratingBar.setRating(item.score.intValue());
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
