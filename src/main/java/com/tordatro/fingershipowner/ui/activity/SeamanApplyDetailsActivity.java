package com.tordatro.fingershipowner.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.view.ShapeButton;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.image.ImageLoader;
import com.tordatro.fingershipowner.http.response.SeamanJosBean;
import app.location.PhotoUtils;

import e.e.a.r.h_2;
import e.e.a.r.r.d.l_2;
import e.e.a.r.r.d.n_2;

import f.b.g.p0;
import f.b.g.x;

/**
 * 船员求职职位详情界面
 */
public final class SeamanApplyDetailsActivity extends BaseActivity {

    private AppCompatImageView avatarView;
    private AppCompatTextView customerNameView;
    private AppCompatTextView ageView;
    private AppCompatRatingBar ratingBar;
    private AppCompatTextView certificateView;
    private AppCompatTextView updateTimeView;
    private AppCompatTextView jobRequireView;
    private AppCompatTextView routeRequireView;
    private AppCompatTextView shipRequireView;
    private AppCompatTextView salaryView;
    private AppCompatTextView remarkView;
    private ShapeButton callPhoneButton;
    /** 船员信息详情 */
    private SeamanJosBean details;

    /**
     * The extra key must match the one initData reads back; the bean travels as a Serializable
     * extra.
     */
    @DebugLog
    public static void start(Context context, SeamanJosBean detailsBean) {
        Intent intent = new Intent(context, SeamanApplyDetailsActivity.class);
        intent.putExtra("seaman_apply_details", detailsBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.seaman_apply_details_activity;
    }

    @Override
    public void initView() {
        avatarView = (AppCompatImageView)findViewById(R.id.iv_avatar);
        customerNameView = (AppCompatTextView)findViewById(R.id.tv_customer_name);
        ageView = (AppCompatTextView)findViewById(R.id.tv_customer_age);
        ratingBar = (AppCompatRatingBar)findViewById(R.id.rb_star);
        certificateView = (AppCompatTextView)findViewById(R.id.tv_one_word);
        updateTimeView = (AppCompatTextView)findViewById(R.id.tv_update_time);
        // The generic ids map in this order: job, route, ship, salary, remark. The requirement
        // screen binds the same ids to other fields.
        jobRequireView = (AppCompatTextView)findViewById(R.id.tv_one);
        routeRequireView = (AppCompatTextView)findViewById(R.id.tv_two);
        shipRequireView = (AppCompatTextView)findViewById(R.id.tv_three);
        salaryView = (AppCompatTextView)findViewById(R.id.tv_four);
        remarkView = (AppCompatTextView)findViewById(R.id.tv_five);
        callPhoneButton = (ShapeButton)findViewById(R.id.btn_call_phone);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        details = (SeamanJosBean) getSerializable("seaman_apply_details");
        // The return matters because finish() does not stop this method, and every line below
        // reads details.
        if (details == null) {
            toast("数据接收错误！");
            finish();
            return;
        }

        customerNameView.setText(p0.W(details.customer_name));
        ageView.setText(p0.W(details.age) + (p0.k0(details.age) ? "岁" : ""));
        certificateView.setText(p0.W(details.certificate)
                + "|" + p0.W(details.work_experience)
                + (p0.k0(details.work_experience) ? "年航海经验" : ""));
        // When the check passes, update_time must parse as a decimal long, or parseLong throws
        // NumberFormatException.
        String updateTime = p0.k0(details.update_time) ? x.e(Long.parseLong(details.update_time), "yyyy-MM-dd HH:mm:ss") : "";
        updateTimeView.setText("更新时间：" + updateTime);
        jobRequireView.setText(p0.W(details.job_require));
        routeRequireView.setText(p0.W(details.route_require));
        shipRequireView.setText(p0.W(details.ship_require));
        // Only the exact text 面议 is shown bare. Any other salary gets a monthly suffix, so "8000"
        // shows as "8000元/月".
        salaryView.setText("面议".equals(details.salary) ? "面议" : (details.salary + "元/月"));
        remarkView.setText(p0.W(details.remark));

        // intValue drops any fraction, so 4.7 shows as four stars.
        ratingBar.setRating(details.score.intValue());
        ImageLoader.with(getContext())
                .q(PhotoUtils.getImageUrl(details.avatar))
                .w0(R.drawable.ic_default_user)
                .x(R.drawable.ic_default_user)
                .J0(new h_2<>(new l_2(), new n_2()))
                .k1(avatarView);

        // Listeners are set only after details is known to be non-null, which onClick relies on.
        setOnClickListener(shipRequireView, callPhoneButton);
    }

    @Override
    public void onClick(View v) {
        // ACTION_CALL needs the CALL_PHONE permission. Without it, startActivity throws
        // SecurityException, which is only logged, so the tap does nothing.
        if (v == callPhoneButton && p0.k0(details.mobile)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + details.mobile));
                startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}
