/*
 * Shows each SeamanBean job posting in a seaman_jobs_item row with the hiring company visible.
 * convert writes the job title, ship type, certificate, salary, tonnage, route and company name,
 * then sets the recommend tag and rating. SeamanJobsAdapter uses the same layout but fills these
 * views with other fields.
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
 * desc       : 船员招聘（显示招聘公司）
 */
public class SeamanCompanyJobsAdapter extends BaseQuickAdapter<SeamanBean, BaseViewHolder> implements LoadMoreModule {
    public SeamanCompanyJobsAdapter() {
        super(R.layout.seaman_jobs_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SeamanBean item) {
        // The exact text "面议" passes through as is; any other salary gets "元/月" appended, so
        // "8000" reads "8000元/月". tv_company is made visible on every bind, so this row shows the
        // company whatever state the recycled view was left in.
        helper.setText(R.id.tv_tag, StringUtils.getString(item.job_require))
                .setText(R.id.tv_left_one, "船舶种类：" + StringUtils.getString(item.ship_require))
                .setText(R.id.tv_left_two, "证书等级：" + StringUtils.getString(item.certificate))
                .setText(R.id.tv_right_tag, "面议".equals(item.salary) ? "面议" : item.salary + "元/月")
                .setText(R.id.tv_right_one, "吨位：" + StringUtils.getString(item.tons))
                .setText(R.id.tv_right_two, "航线：" + StringUtils.getString(item.route_require))
                .setGone(R.id.tv_company, false)
                .setText(R.id.tv_company, StringUtils.getString(item.customer_name))
                .setGone(R.id.tv_recommend, item.recommend_priority <= 0);
        // The fraction of score is dropped, so 2.5 draws 2 stars.
        AppCompatRatingBar ratingBar = helper.getView(R.id.rb_star);
        ratingBar.setRating(item.score.intValue());
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
