/*
 * Home screen fragment with a banner carousel and an auto-scrolling news pager, each filled by its
 * own HTTP request, plus tiles and text links that open other activities or web pages. initView
 * looks up every view and registers click handling. initData then builds both pagers and calls
 * loadData, which fires the banner and news requests independently of each other. A speed-dial
 * menu of publishing actions is fully configured but starts hidden.
 */
package app.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.widget.view.ClearEditText;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import com.tordatro.fingershipowner.ui.activity.BrowserActivity;
import com.tordatro.fingershipowner.ui.activity.HomeLegalConsultingActivity;
import com.tordatro.fingershipowner.ui.activity.HomePortServiceActivity;
import com.tordatro.fingershipowner.ui.activity.HomeSeamanRecruitmentActivity;
import com.tordatro.fingershipowner.ui.activity.HomeShipDealActivity;
import com.tordatro.fingershipowner.ui.activity.MainActivity;
import com.tordatro.fingershipowner.ui.activity.PortGuideActivity;
import com.zhpan.bannerview.BannerViewPager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import app.base.BaseFragment2;
import net.sydalor.HttpListData;
import app.api.request.JumpNewsRequest;
import app.api.request.LastNewsRequest;
import app.api.request.CarouselListRequest;
import app.http.model.NewsBean;
import app.shipping.AppConfig;
import app.adapter.BannerAdapter;
import app.adapter.NewsAdapter;
import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class HomeFragment2 extends BaseFragment2<MainActivity> {

    /**
     * Hidden in initView; its four action items are added by initSpeedDial.
     */
    private SpeedDialView speedDial;
    private ClearEditText searchEditText;
    private BannerViewPager<BannerListBean> bannerView;
    private ShapeFrameLayout portServiceLayout;
    private ShapeFrameLayout shipDealLayout;
    private ShapeFrameLayout boatmanRecruitmentLayout;
    private ShapeFrameLayout legalConsultingLayout;

    private AppCompatTextView  marineMeteorologyView;
    private AppCompatTextView portGuideView;
    private AppCompatTextView iceMessageView;
    private AppCompatTextView typhoonView;
    private AppCompatTextView bdiView;


    private BannerAdapter bannerAdapter;

    private BannerViewPager<NewsBean> newsView;

    private NewsAdapter newsAdapter;

    /**
     * Adds four action items that share the same button and label colours, each keyed by its own
     * resource id. The shared listener closes the menu on any selection.
     */
    private void initSpeedDial() {
        Drawable fabLawDraw = AppCompatResources.getDrawable(getContext(), R.drawable.ic_fab_law);
        speedDial.addActionItem(new SpeedDialActionItem.Builder(R.id.fab_law_action, fabLawDraw)
                .setLabel("发布法律咨询")
                .setFabBackgroundColor(ContextCompat.getColor(getContext(), R.color.orangeFFA22A))
                .setLabelColor(Color.WHITE)
                .setLabelBackgroundColor(ContextCompat.getColor(getContext(),R.color.blue47B0FF))
                .create());

        Drawable fabSailor = AppCompatResources.getDrawable(getContext(), R.drawable.ic_fab_sailor);
        speedDial.addActionItem(new SpeedDialActionItem.Builder(R.id.fab_sailor_action, fabSailor)
                .setFabBackgroundColor(ContextCompat.getColor(getContext(),R.color.orangeFFA22A))
                .setLabel("发布船员招聘")
                .setLabelColor(Color.WHITE)
                .setLabelBackgroundColor(ContextCompat.getColor(getContext(),R.color.blue47B0FF))
                .create());

        Drawable fabShip = AppCompatResources.getDrawable(getContext(), R.drawable.ic_fab_ship_white);
        speedDial.addActionItem(new SpeedDialActionItem.Builder(R.id.fab_ship_action, fabShip)
                .setFabBackgroundColor(ContextCompat.getColor(getContext(),R.color.orangeFFA22A))
                .setLabel("发布船舶买卖")
                .setLabelColor(Color.WHITE)
                .setLabelBackgroundColor(ContextCompat.getColor(getContext(),R.color.blue47B0FF))
                .create());

        Drawable fabPort = AppCompatResources.getDrawable(getContext(), R.drawable.ic_fab_port);
        speedDial.addActionItem(new SpeedDialActionItem.Builder(R.id.fab_port_action, fabPort)
                .setFabBackgroundColor(ContextCompat.getColor(getContext(),R.color.orangeFFA22A))
                .setLabel("发布港口服务")
                .setLabelColor(Color.WHITE)
                .setLabelBackgroundColor(ContextCompat.getColor(getContext(),R.color.blue47B0FF))
                .create());

        speedDial.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem speedDialActionItem) {
                speedDialActionItem.getId();
                speedDial.close();
                return true;
            }
        });
    }

    /**
     * Creates the fragment without an arguments bundle, so it needs no setup from the caller.
     */
    public static HomeFragment2 newInstance() {
        return new HomeFragment2();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that initView looks up; a missing id leaves its field
        // null.
        return R.layout.home2_fragment;
    }

    /**
     * Relies on bannerView and newsView, which initView assigns, so this must run after initView.
     * Both pagers are tied to the fragment lifecycle, and loadData runs only after both are
     * created.
     */
    @Override
    public void initData() {
        bannerAdapter = new BannerAdapter(getAttachActivity());
        // setIndicatorSliderColor takes the unselected indicator colour first and the selected one
        // second.
        bannerView
                .setLifecycleRegistry(getLifecycle())
                .setAdapter(bannerAdapter)
                .setIndicatorSliderColor(getResources().getColor(R.color.white60), getResources().getColor(R.color.white))
                .create();


        newsAdapter = new NewsAdapter(getAttachActivity());
        newsView.setLifecycleRegistry(getLifecycle())
                .setAdapter(newsAdapter)
                .setInterval(8000)
                .setCurrentItem(1)
                .setOnPageClickListener((clickedView, position) -> {
                    // position indexes the list last passed to newsView.refresh, so it is read
                    // from the pager rather than from the adapter.
                    NewsBean newsBean = newsView.getData().get(position);
                    // A news item with an empty id opens nothing.
                    if (StringUtils.isNotEmpty(newsBean.id)) {
                        // replaceFirst("/+$", "") removes every trailing slash from the server URL
                        // before the API path is appended, so a base ending in "//" loses both
                        // slashes. An item with id 42 then gets "?id=42" added at the end.
                        String url = AppConfig.getServerUrl().replaceFirst("/+$", "") +
                                new JumpNewsRequest().getApi() +
                                "?id=" + newsBean.id;

                        // The news title becomes the browser page title.
                        BrowserActivity.start(getAttachActivity(),url,newsBean.title);
                    }
                })
                .create();
        // Banners and news load once the two pagers are set up.
        loadData();
    }

    /**
     * Assigns every view field that initData and onClick use.
     */
    @Override
    public void initView() {
        searchEditText = findViewById(R.id.et_search);

        bannerView = findViewById(R.id.banner_view);

        newsView = findViewById(R.id.news_view);

        portServiceLayout = findViewById(R.id.fl_port_service);
        shipDealLayout = findViewById(R.id.fl_ship_deal);
        boatmanRecruitmentLayout = findViewById(R.id.fl_boatman_recruitment);
        legalConsultingLayout = findViewById(R.id.fl_legal_consulting);

        marineMeteorologyView = findViewById(R.id.tv_marine_meteorology);
        portGuideView = findViewById(R.id.tv_port_guide);
        iceMessageView = findViewById(R.id.tv_iceound_message);
        typhoonView = findViewById(R.id.tv_typhoon);
        bdiView = findViewById(R.id.tv_bdi);

        speedDial = findViewById(R.id.speedDial);
        // The menu is configured even though it stays hidden.
        speedDial.setVisibility(View.GONE);
        initSpeedDial();

        // All nine listed views route their clicks to onClick below.
        setOnClickListener(portServiceLayout, shipDealLayout, boatmanRecruitmentLayout, legalConsultingLayout,
                marineMeteorologyView, portGuideView, iceMessageView, typhoonView, bdiView);
    }



    /**
     * Matches the clicked view by reference against the fields set in initView. A view that
     * matches none of them starts nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == portServiceLayout) {
            startActivity(HomePortServiceActivity.class);
        } else if (view == shipDealLayout) {
            startActivity(HomeShipDealActivity.class);
        } else if (view == boatmanRecruitmentLayout) {
            startActivity(HomeSeamanRecruitmentActivity.class);
        } else if (view == legalConsultingLayout) {
            startActivity(HomeLegalConsultingActivity.class);
        } else if (view == marineMeteorologyView) {
            // External pages open inside BrowserActivity, with the second string shown as the page
            // title.
            BrowserActivity.start(getAttachActivity(), "https://www.windy.com/wap.htm?type=android","海洋气象");
        } else if (view == portGuideView) {
            startActivity(PortGuideActivity.class);
        } else if (view == iceMessageView) {

        } else if (view == typhoonView) {
            BrowserActivity.start(getAttachActivity(), "http://typhoon.zjwater.gov.cn/wap.htm?type=android","台风实时路径");
        } else if (view == bdiView) {
            BrowserActivity.start(getAttachActivity(), "http://m.96369.net/database.aspx?id=77&type=3","BDI指数");
        }
    }

    /**
     * Sends a GET for the carousel list through EasyHttp, tied to this fragment. The loading
     * dialog is shown in onStart and hidden in onEnd.
     */
    private void requestBanners() {
        EasyHttp.get(this)
                .api(new CarouselListRequest())
                .request(new HttpCallback<HttpListData<BannerListBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpListData<BannerListBean> listData) {
                        // A null or empty list leaves the pager untouched, so the banners already
                        // shown stay in place.
                        if (listData.getData() != null && listData.getData().size() > 0) {
                            bannerView.refresh(listData.getData());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failures are left entirely to HttpCallback's own handling.
                        super.onFail(e);
                    }
                });
    }

    /**
     * Works the same way as requestBanners, but fetches the latest news for newsView.
     */
    private void requestNews() {
        EasyHttp.get(this)
                .api(new LastNewsRequest())
                .request(new HttpCallback<HttpListData<NewsBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpListData<NewsBean> listData) {
                        // A null or empty result keeps whatever news the pager already holds.
                        if (listData.getData() != null && listData.getData().size() > 0) {
                            newsView.refresh(listData.getData());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success or failure, so the dialog shown in onStart is hidden
                        // again.
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Public, so it can be called again to reload both pagers. The two requests are started back
     * to back without waiting for each other, so their results may arrive in either order.
     */
    public void loadData() {
        requestBanners();
        requestNews();
    }

}
