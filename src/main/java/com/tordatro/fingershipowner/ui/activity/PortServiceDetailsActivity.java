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
import com.tordatro.fingershipowner.app.AppActivity;
import com.tordatro.fingershipowner.http.glide.GlideApp;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import com.tordatro.fingershipowner.http.response.PortServiceListBean;
import com.tordatro.fingershipowner.other.ImageUrlUtils;
import com.tordatro.fingershipowner.ui.adapter.ImageBannerAdapter;
import com.zhpan.bannerview.BannerViewPager;

import e.e.a.r.r.d.l_2;
import e.e.a.r.r.d.n_2;

import f.b.g.p0;
import f.b.g.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务详情
 */
public final class PortServiceDetailsActivity extends AppActivity {

    private BannerViewPager<BannerListBean> banner;
    private AppCompatTextView name, time, one, two, three, four, five, customerName;
    private ImageBannerAdapter indicatorAdapter;

    private AppCompatImageView avatar;

    private AppCompatRatingBar rbStar;

    private ShapeButton btnPhone;

    private List<BannerListBean> bannerList = new ArrayList<>();
    private PortServiceListBean portServiceDetails;

    /**
     * 快速启动
     */
    @DebugLog
    public static void start(Context context, PortServiceListBean detailsBean) {
        // This extra key must match the one read in initData.
        Intent intent = new Intent(context, PortServiceDetailsActivity.class);
        intent.putExtra("port_service_details",  detailsBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.port_service_details_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // A missing or wrong-typed extra leaves this null.
        portServiceDetails = (PortServiceListBean) getSerializable("port_service_details");
        // Without the bean there is nothing to show, so the screen closes. The early return keeps
        // the code below from reading a null bean.
        if (portServiceDetails == null) {
            toast("数据接收错误！");
            finish();
            return;
        }

        indicatorAdapter = new ImageBannerAdapter(this);
        // The banner is configured even when there are no images. In that case it is simply left
        // without data.
        banner.setLifecycleRegistry(getLifecycle())
                .setAdapter(indicatorAdapter)
                .b0(getResources().getColor(R.color.white60), getResources().getColor(R.color.white))
                .h();
        if (p0.k0(portServiceDetails.service_img)){
            for (String s : ImageUrlUtils.splitImages(portServiceDetails.service_img)) {
                BannerListBean bannerListBean = new BannerListBean(s);
                bannerList.add(bannerListBean);
            }
            // The avatar is loaded from the same service_img value that feeds the banner.
            GlideApp.with(getContext()).load(ImageUrlUtils.getImageUrl(portServiceDetails.service_img)).w0(R.drawable.ic_default_user).x(R.drawable.ic_default_user).J0(new e.e.a.r.h_2<>(new l_2(), new n_2())).into(avatar);
            banner.K(bannerList);
        }
        name.setText(p0.W(portServiceDetails.service_name));

        // update_time must be a numeric string. A non-numeric value throws NumberFormatException,
        // which is not caught here.
        String time1 = p0.k0(portServiceDetails.update_time) ? x.e(Long.parseLong(portServiceDetails.update_time), "yyyy-MM-dd HH:mm:ss") : "";

        time.setText("更新时间：" + time1);
        // Only 0 means port service. Every other value is shown as legal service.
        one.setText(portServiceDetails.service_type == 0 ? "港口服务" : "法律服务");
        two.setText(p0.W(portServiceDetails.service_city));
        three.setText(p0.W(portServiceDetails.address));
        four.setText(p0.W(portServiceDetails.contact_man));
        five.setText(p0.W(portServiceDetails.content));
        customerName.setText(p0.W(portServiceDetails.customer_name));
        rbStar.setRating(portServiceDetails.score);

        // Only the address text and the call button react to clicks. onClick tells them apart by
        // view identity.
        setOnClickListener(three,btnPhone);
    }

    @Override
    public void initView() {
        // initData dereferences every field bound here, so binding must happen before it runs.
        banner = findViewById(R.id.banner_view);
        name = findViewById(R.id.tv_title_name);
        time = findViewById(R.id.tv_update_time);
        one = findViewById(R.id.tv_one);
        two = findViewById(R.id.tv_two);
        three = findViewById(R.id.tv_three);
        four = findViewById(R.id.tv_four);
        five = findViewById(R.id.tv_five);
        avatar = findViewById(R.id.iv_avatar);
        customerName = findViewById(R.id.tv_customer_name);
        rbStar = findViewById(R.id.rb_star);
        btnPhone = findViewById(R.id.btn_call_phone);
    }

    @Override
    public void onClick(View view) {
        if (view == three){
            // The displayed address becomes the map search keyword. If it is empty, nothing opens.
            if (p0.k0(three.getText().toString())) {
                String url = "https://uri.amap.com/search?keyword=" + three.getText().toString() + "&view=map&callnative=1";
                BrowserActivity.start(getContext(), url,p0.W(three.getText().toString()));
            }
        }else if (view == btnPhone){
            // A denied CALL_PHONE permission is caught just as in the list screen, and the tap
            // then does nothing.
            if (p0.k0(portServiceDetails.mobile)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + portServiceDetails.mobile));
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
