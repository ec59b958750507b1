/*
 * Shows one published goods source, loaded by its id, and lets the user quote a price for it or
 * grab or accept the order. start passes through DebugLogAspect to launch, which sends the id as
 * an intent extra. initView looks up the views; initData reads the id and calls loadGoodsDetails,
 * whose response fills detailsBean and is drawn by bindGoodsDetails. bindGoodsDetails also sets
 * quoteType from the model dictionary entry, and on a button click that field decides between
 * OfferRequest and GrabbingOrderTallyingRequest. Clicks must pass the time check in
 * applySingleClick before onClickBody runs, and a successful submit posts to the
 * "goods_source_refresh" bus and closes the screen.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.api.request.GrabbingOrderTallyingRequest;
import app.api.request.OfferRequest;
import app.api.request.PublishedSourcesDetailRequest;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.http.response.GoodsSourceDetailsBean;
import com.tordatro.fingershipowner.http.response.TypeBean;
import app.shipping.DictUtils;
import com.tordatro.fingershipowner.widget.NumberAddSubtractLayout;
import com.tencent.mmkv.MMKV;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

import java.util.Objects;

import okhttp3.Call;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;
import app.activity.bridge.GoodsSourceQuoteTask;
import ir.samanjafari.easycountdowntimer.CountDownInterface;
import java.lang.annotation.Annotation;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;
import timber.log.Timber;

/**
 * @func : 抢单竞价
 */
public final class GoodsSourceQuoteActivity extends BaseActivity {

    /**
     * Counts down to valid_time; the onFinish callback set in bindGoodsDetails hides it and shows
     * timeDisabledView in its place.
     */
    private EasyCountDownTextview countdownView;

    private ShapeTextView goodsTypeView,goodsTypeTagView;
    private AppCompatImageView arrowRightView;
    private ShapeTextView descriptionView;
    private SubmitButton quoteButton;
    private AppCompatTextView timeDisabledView;
    /**
     * Null until the detail request succeeds; bindGoodsDetails reads it without a null check, so
     * it is called only after this field is assigned.
     */
    private GoodsSourceDetailsBean detailsBean;
    private FrameLayout addressLayout;
    private RelativeLayout carLayout;
    private ShapeTextView tagOneView, tagTwoView, tagThreeView, tagLoadView,tagUploadView;
    private AppCompatTextView loadAreaView, loadAddressView, loadTimeView, uploadAreaView, uploadAddressView, uploadTimeView,
            threeOneView, threeTwoView, loadPortView, loadCityView, uploadPortView, uploadCityView,shipRequireView, weightRequireView, loadDateView;
    private LinearLayoutCompat ignoreItemOneLayout, shipLayout;
    private ShapeLinearLayout requireLayout;
    private ShapeLinearLayout offerLayout;
    private ShapeRelativeLayout countdownLayout;
    private AppCompatTextView goodsNameView;
    private AppCompatTextView priceView,offerNumberView, newestOfferView, minimumOfferView;
    /**
     * Read from the "goods_source_id" extra and sent with the detail, offer and grab requests
     * alike.
     */
    private String goodsSourceId;
    private AppCompatTextView customerNameView, publishTimeView, goodsCategoryView, settleTypeView, insuranceView, hotlineView, remarkView, moneyUnitView;
    /**
     * Price stepper, shown only in quote mode; its number is sent as the offer price.
     */
    private NumberAddSubtractLayout numberLayout;
    private LinearLayoutCompat editWeightLayout;
    /**
     * Its trimmed text is sent as the carriage tons in grab and accept modes.
     */
    private AppCompatEditText weightEditText;

    private AppCompatTextView weightUnitView;

    /**
     * 报价类型：0报价，2抢单，3接单
     */
    private int quoteType = -1;

    @DebugLog
    public static void start(Context context,String liveBean) {
        // Any throwable from the reflection or the aspect is rethrown unchanged, so checked
        // exceptions leave start without being declared.
        try {
            // Woven by hand as the compiler weaves @DebugLog (see ContactUsActivity): the aspect
            // logs the call and proceeds through GoodsSourceQuoteTask to launch.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, liveBean);
            ProceedingJoinPoint proceedingJoinPoint = new GoodsSourceQuoteTask(new Object[]{context, liveBean, joinPoint}).linkClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection on the first call and then reused from the
            // static field.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = GoodsSourceQuoteActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // The around advice gets the join point and the annotation; the Intent is started only
            // when the advice proceeds into GoodsSourceQuoteTask.
            DebugLogAspect.aspectOf().aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Must be declared before the two static parts, because static initializers run in textual
     * order and they would otherwise read a null factory.
     */
    private static final Factory FACTORY = new Factory("GoodsSourceQuoteActivity.java", GoodsSourceQuoteActivity.class);
    private static final JoinPoint.StaticPart START_JOIN_POINT = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.GoodsSourceQuoteActivity", "android.content.Context:java.lang.String", "context:liveBean", "", "void"), 85);
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("1", "onClick", "com.tordatro.fingershipowner.ui.activity.GoodsSourceQuoteActivity", "android.view.View", "view", "", "void"), 477);
    /**
     * Lazily filled caches of the annotations on start and onClick, shared by all instances.
     */
    private static Annotation startAnnotation;
    private static SingleClick singleClickAnnotation;

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The body of start, run by GoodsSourceQuoteTask once DebugLogAspect proceeds. */
    public static final void launch(Context context, String liveBean, JoinPoint joinPoint) {
        // The id is stored under the same key that initData reads back.
        Intent intent = new Intent(context, GoodsSourceQuoteActivity.class);
        intent.putExtra("goods_source_id", liveBean);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // With an empty or missing id the screen shows a toast and closes before any request is
        // made.
        goodsSourceId = getString("goods_source_id");
        if (StringUtils.isEmpty(goodsSourceId)) {
            ToastUtils.show("获取货源编号失败！");
            finish();
            return;
        }
        loadGoodsDetails();
    }

    /**
     * Every view that bindGoodsDetails writes to is looked up here, so this must run before the
     * detail response is bound.
     */
    @Override
    public void initView() {
        // 类型
        goodsTypeView = findViewById(R.id.tv_goods_item_type);
        // 倒计时
        countdownLayout = findViewById(R.id.tv_goods_item_countdown);
        timeDisabledView = findViewById(R.id.tv_time_disabled);
        countdownView = findViewById(R.id.tv_countdown_time);
        // 忽略布局
        ignoreItemOneLayout = findViewById(R.id.ll_ignore_goods_item_one);
        goodsNameView = findViewById(R.id.tv_goods_item_name);
        goodsTypeTagView = findViewById(R.id.tv_goods_item_goods_type);
        priceView = findViewById(R.id.tv_goods_item_price);
        descriptionView = findViewById(R.id.tv_goods_item_description);
        arrowRightView = findViewById(R.id.iv_ignore_arrows_right);
        addressLayout = findViewById(R.id.fl_item_address);
        carLayout = findViewById(R.id.rl_item_car);
        // 一
        tagOneView = findViewById(R.id.tv_ignore_goods_item_one);
        loadAreaView = findViewById(R.id.tv_goods_item_load_area);
        loadAddressView = findViewById(R.id.tv_goods_item_load_address);
        loadTimeView = findViewById(R.id.tv_goods_item_load_time);
        // 二
        tagTwoView = findViewById(R.id.tv_ignore_goods_item_two);
        uploadAreaView = findViewById(R.id.tv_goods_item_upload_area);
        uploadAddressView = findViewById(R.id.tv_goods_item_upload_address);
        uploadTimeView = findViewById(R.id.tv_goods_item_upload_time);
        // 三
        tagThreeView = findViewById(R.id.tv_ignore_goods_item_three);
        threeOneView = findViewById(R.id.tv_goods_item_three_one);
        threeTwoView = findViewById(R.id.tv_goods_item_three_two);
        // 船程
        shipLayout = findViewById(R.id.ll_item_ship);
        tagLoadView = findViewById(R.id.tv_ignore_goods_item_load);
        loadPortView = findViewById(R.id.tv_goods_item_load_port);
        loadCityView = findViewById(R.id.tv_goods_item_load_city);
        tagUploadView = findViewById(R.id.tv_ignore_goods_item_upload);
        uploadPortView = findViewById(R.id.tv_goods_item_upload_port);
        uploadCityView = findViewById(R.id.tv_goods_item_upload_city);
        // 要求
        requireLayout = findViewById(R.id.ll_goods_item_require);
        shipRequireView = findViewById(R.id.tv_goods_item_ship_require);
        weightRequireView = findViewById(R.id.tv_goods_item_weight_require);
        loadDateView = findViewById(R.id.tv_goods_item_load_date);
        // 报价
        offerLayout = findViewById(R.id.ll_goods_item_offer);
        offerNumberView = findViewById(R.id.tv_goods_item_number_offer);
        newestOfferView = findViewById(R.id.tv_goods_item_newest_offer);
        minimumOfferView = findViewById(R.id.tv_goods_item_minimum_offer);
        // 信息
        customerNameView = findViewById(R.id.tv_customer_name);
        publishTimeView = findViewById(R.id.tv_publish_time);
        goodsCategoryView = findViewById(R.id.tv_goods_type);
        settleTypeView = findViewById(R.id.tv_settle_type);
        insuranceView = findViewById(R.id.tv_insurance_service);
        hotlineView = findViewById(R.id.tv_hotline);
        remarkView = findViewById(R.id.tv_remark);
        numberLayout = findViewById(R.id.nl_number_button);
        moneyUnitView = findViewById(R.id.tv_money_unit);

        quoteButton = findViewById(R.id.sb_quote);
        weightEditText = findViewById(R.id.et_weight);
        editWeightLayout = findViewById(R.id.ll_edit_weight);
        weightUnitView = findViewById(R.id.tv_weight_unit);
        // Only the quote button gets this listener, so onClickBody handles no other view.
        setOnClickListener(quoteButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_source_quote_activity;
    }

    @SuppressLint("SetTextI18n")
    private void bindGoodsDetails() {
        String customerIdentityValue = "";
        // An empty expected_price shows "电议"; a price of "500" with a unit entry shows "￥500/"
        // plus the unit text.
        String price = "电议";
        if (StringUtils.isNotEmpty(detailsBean.expected_price)) {
            price = "￥" + detailsBean.expected_price;
        } else {
            price = "电议";
        }
        TypeBean weightTypeBean = DictUtils.getDictBean(StringUtils.getString(detailsBean.goods_unit, ""), "publishedSourcesGoodsWeight");

        // With no unit entry priceView keeps its layout text and customerIdentityValue stays
        // empty, which blanks every unit suffix below.
        if (weightTypeBean != null) {
            priceView.setText(price + "/" + weightTypeBean.text);
            customerIdentityValue = weightTypeBean.text;
        }

        // When no model entry matches, the mode is left unset and quoteType stays -1.
        TypeBean modelBean = DictUtils.getModelBean(StringUtils.getString(detailsBean.model, ""));

        if (modelBean != null) {
            goodsTypeView.getShapeDrawableBuilder()
                    .setSolidColor(getContext().getResources().getColor(modelBean.colorId))
                    .intoBackground();
            goodsTypeView.setText(modelBean.text);

            // 0：报价，2：抢单，其它：接单
            if (modelBean.value.equals("0")) {
                quoteType = 0;
                quoteButton.setText("立即报价");
                // The stepper starts at 0 when the price is empty or
                // StringUtils.checkChineseToString accepts it; otherwise it starts at the parsed
                // price, so "1200.5" gives 1200.5.
                if (StringUtils.isEmpty(detailsBean.expected_price) || StringUtils.checkChineseToString(detailsBean.expected_price)) {
                    numberLayout.setNumber(0d);
                } else {
                    numberLayout.setNumber(Double.parseDouble(detailsBean.expected_price));
                }
                numberLayout.setDecimalEnabled(true);
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_selector));
                editWeightLayout.setVisibility(View.GONE);
                numberLayout.setVisibility(View.VISIBLE);
                moneyUnitView.setVisibility(View.VISIBLE);
                // The offer count and the latest and lowest offers appear only when
                // total_quotation is non-empty and not "0".
                if (StringUtils.isNotEmpty(detailsBean.total_quotation) && !detailsBean.total_quotation.equals("0")) {
                    offerLayout.setVisibility(View.VISIBLE);
                    offerNumberView.setText(StringUtils.getString(detailsBean.total_quotation, "0"));
                    newestOfferView.setText("最新：￥" + StringUtils.getString(detailsBean.new_price, ""));
                    minimumOfferView.setText("最低：￥" + StringUtils.getString(detailsBean.low_price, ""));
                }
            } else if (modelBean.value.equals("2")) {
                // Grab mode hides the price stepper and asks for a weight, labelled with the unit
                // text.
                quoteButton.setText("立即抢单");
                quoteType = 2;
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_red_selector));
                weightUnitView.setText(customerIdentityValue);
                editWeightLayout.setVisibility(View.VISIBLE);
                numberLayout.setVisibility(View.GONE);
                moneyUnitView.setVisibility(View.GONE);

            } else {
                // Any model value other than "0" or "2" takes accept mode, which looks the same as
                // grab mode apart from the button text.
                quoteButton.setText("立即接单");
                quoteType = 3;
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_red_selector));
                weightUnitView.setText(customerIdentityValue);
                editWeightLayout.setVisibility(View.VISIBLE);
                numberLayout.setVisibility(View.GONE);
                moneyUnitView.setVisibility(View.GONE);

            }
        }

        // Stays 0 when no type entry matches, which falls through to the land layout.
        int type = 0;
        TypeBean typebean = DictUtils.getDictBean(StringUtils.getString(detailsBean.type, ""), "publishedSourcesType");
        if (typebean != null) {
            goodsTypeTagView.setText(typebean.text);
            // The dictionary value is parsed to pick the layout: 1 is ship, 0 is land, and 2 and 3
            // show a third stop.
            type = Integer.parseInt(typebean.value);
        }

        // Stays empty when no yes/no entry matches, leaving the description without a tax part.
        String tax = "";
        TypeBean isTaxBean = DictUtils.getDictBean(StringUtils.getString(detailsBean.is_tax_inclusive, ""), "yesOrNo");
        if (isTaxBean != null) {
            if (isTaxBean.text.equals("是")) {
                tax = "/含税";
            } else {
                tax = "/不含税";
            }
        }

        String time = "";
        // Shown as the ship requirement, but only in the ship layout.
        TypeBean isSpecifyBean = DictUtils.getDictBean(StringUtils.getString(detailsBean.is_assign_ship_requirement, ""), "yesOrNo");
        if (isSpecifyBean != null) {
            if (isSpecifyBean.text.equals("是")) {
                time = "指定";
            } else {
                time = "暂无";
            }
        }

        // The countdown is made visible first and hidden again when valid_time is missing or
        // already passed.
        countdownView.setVisibility(View.VISIBLE);
        timeDisabledView.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(detailsBean.valid_time)) {
            // A positive difference is taken as time still left before valid_time.
            long timeStamp = DateUtils.getTimeDiffByCurrent(detailsBean.valid_time, "yyyy-MM-dd HH:mm:ss");
            if (timeStamp > 0) {
                // The first four entries of the array are handed to the timer before it starts.
                int[] times = DateUtils.millisToTimeArrays(timeStamp);
                countdownView.setTime(times[0], times[1], times[2], times[3]);
                countdownView.startTimer();
            } else {
                countdownView.setVisibility(View.GONE);
                timeDisabledView.setVisibility(View.VISIBLE);
            }
        } else {
            countdownView.setVisibility(View.GONE);
            timeDisabledView.setVisibility(View.VISIBLE);
        }
        // The listener is set even when the timer was not started, so onFinish only matters once a
        // countdown runs.
        countdownView.setOnTick(new CountDownInterface() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                countdownView.setVisibility(View.GONE);
                timeDisabledView.setVisibility(View.VISIBLE);

            }
        });
        // Weight "30", unit text U and tax "是" give "30U/含税/" followed by the customer name.
        String customerName = StringUtils.getString(detailsBean.goods_weight, "0") + customerIdentityValue + tax + "/" + StringUtils.getString(detailsBean.customer_name, "");
        // Type 1 shows the ship block instead of the vehicle block; the third stop shows only when
        // the type is neither 0 nor 1.
        shipLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        carLayout.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        tagThreeView.setVisibility(type != 0 && type != 1 ? View.VISIBLE : View.GONE);
        threeOneView.setVisibility(type != 0 && type != 1 ? View.VISIBLE : View.GONE);
        threeTwoView.setVisibility(type != 0 && type != 1 ? View.VISIBLE : View.GONE);
        // In the ship layout the requirement block is hidden, the ports come from origin and
        // destination, and the load date line becomes date "+" days, such as "D+3".
        if (type == 1) {

            String loadTime = "";
            if (StringUtils.isNotEmpty(detailsBean.loading_start_time)) {
                loadTime = DateUtils.parseString(detailsBean.loading_start_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            }

            requireLayout.setVisibility(View.GONE);
            // 装载港
            loadPortView.setText(StringUtils.getString(detailsBean.point_of_origin, ""));
            loadCityView.setText(StringUtils.getString(detailsBean.provinces_start, ""));
            // 卸载港
            uploadPortView.setText(StringUtils.getString(detailsBean.destination, ""));
            uploadCityView.setText(StringUtils.getString(detailsBean.provinces_end, ""));
            // 要求
            shipRequireView.setText(StringUtils.getString(time, ""));
            weightRequireView.setText(StringUtils.getString(detailsBean.goods_weight, "") + customerIdentityValue);
            loadDateView.setText(loadTime + "+" + StringUtils.getString(detailsBean.loading_days, ""));

        } else if (type == 0) {
            tagThreeView.setVisibility(View.GONE);
            threeOneView.setVisibility(View.GONE);
            threeTwoView.setVisibility(View.GONE);
            // 装载港
            loadAreaView.setText(StringUtils.getString(detailsBean.provinces_start, ""));
            loadAddressView.setText(StringUtils.getString(detailsBean.point_of_origin, ""));
            loadTimeView.setText(StringUtils.getString(detailsBean.loading_start_time, ""));
            // 卸载港
            uploadAreaView.setText(StringUtils.getString(detailsBean.provinces_end, ""));
            uploadAddressView.setText(StringUtils.getString(detailsBean.destination, ""));
            uploadTimeView.setText(StringUtils.getString(detailsBean.delivery_time, ""));

        } else if (type == 2) {
            // 提 装 返
            tagOneView.setText("提");
            tagOneView.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            tagTwoView.setText("装");
            tagTwoView.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            tagThreeView.setText("返");
            tagThreeView.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            loadTimeView.setVisibility(View.GONE);
            // 第三个点显示
            tagThreeView.setVisibility(View.VISIBLE);
            threeOneView.setVisibility(View.VISIBLE);
            threeTwoView.setVisibility(View.VISIBLE);
            // 提柜
            loadAreaView.setText(StringUtils.getString(detailsBean.return_cont_place, ""));
            loadAddressView.setText(StringUtils.getString(detailsBean.provinces_return_cont, ""));
            // 装载地

            uploadAreaView.setText(StringUtils.getString(detailsBean.provinces_start, ""));
            uploadAddressView.setText(StringUtils.getString(detailsBean.point_of_origin, ""));
            // 装货航次
            uploadTimeView.setText(StringUtils.getString(detailsBean.loading_start_time, ""));
            // 卸货地&还柜地
            threeOneView.setText(StringUtils.getString(detailsBean.port, ""));
            threeTwoView.setText(StringUtils.getString(detailsBean.provinces_end, ""));

        } else if (type == 3) {
            // 提 卸 返
            tagOneView.setText("提");
            tagOneView.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            tagTwoView.setText("卸");
            tagTwoView.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            tagThreeView.setText("返");
            tagThreeView.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            loadTimeView.setVisibility(View.GONE);
            // 第三个点显示
            tagThreeView.setVisibility(View.VISIBLE);
            threeOneView.setVisibility(View.VISIBLE);
            threeTwoView.setVisibility(View.VISIBLE);
            // 提柜地
            loadAreaView.setText(StringUtils.getString(detailsBean.port, ""));
            loadAddressView.setText(StringUtils.getString(detailsBean.provinces_end, ""));
            // 卸货地
            uploadAreaView.setText(StringUtils.getString(detailsBean.provinces_start, ""));
            uploadAddressView.setText(StringUtils.getString(detailsBean.point_of_origin, ""));
            // 卸货航次
            uploadTimeView.setText(StringUtils.getString(detailsBean.loading_start_time, ""));
            // 还柜地&还柜地
            threeOneView.setText(StringUtils.getString(detailsBean.return_cont_place, ""));
            threeTwoView.setText(StringUtils.getString(detailsBean.provinces_return_cont, ""));

        }

        goodsNameView.setText(StringUtils.getString(detailsBean.goods_name, ""));
        descriptionView.setText(customerName);
        customerNameView.setText(StringUtils.getString(detailsBean.customer_name, ""));
        publishTimeView.setText(StringUtils.getString(detailsBean.create_time, ""));
        // 货物分类
        goodsCategoryView.setText(StringUtils.getString(detailsBean.goods_category, ""));
        // 结算方式
        TypeBean settleBean = DictUtils.getDictBean(StringUtils.getString(detailsBean.settle_type, ""), "publishedSourcesSettleType");
        // When no settlement entry matches, the view keeps its layout text.
        if (settleBean != null) {
            settleTypeView.setText(StringUtils.getString(settleBean.text, ""));
        }
        // 保险服务
        TypeBean insuranceBean = DictUtils.getDictBean(StringUtils.getString(detailsBean.insurance_service, ""), "publishedSourcesInsuranceService");
        if (insuranceBean != null) {
            insuranceView.setText(StringUtils.getString(insuranceBean.text, ""));
        }
        // 联系
        hotlineView.setText(StringUtils.getString(detailsBean.linkman, "") + "/" + StringUtils.getString(detailsBean.mobile, ""));
        // 备注
        remarkView.setText(StringUtils.getString(detailsBean.remark, ""));

        // Uses the unit text, so with no unit entry it shows "元/" alone.
        moneyUnitView.setText("元/" + customerIdentityValue);


    }

    /**
     * Shows a loading dialog for the whole request and hides it on end, whether the request
     * succeeds or fails.
     */
    private void loadGoodsDetails() {
        EasyHttp.post(this)
                .api(new PublishedSourcesDetailRequest().setPublishedSourcesId(goodsSourceId))
                .request(new HttpCallback<HttpData<GoodsSourceDetailsBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<GoodsSourceDetailsBean> result) {
                        // A response with null data leaves the screen unbound and quoteType at -1.
                        if (result.getData() != null) {
                            detailsBean = result.getData();
                            bindGoodsDetails();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }
                });
    }



    /**
     * onClick builds the join point and hands it to applySingleClick, which runs onClickBody
     * directly instead of calling proceed.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Woven by hand as the compiler weaves @SingleClick (see MyShipActivity): the check runs
        // first and lets the click through to onClickBody.
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
        // The join point made by Factory.makeJP is cast to ProceedingJoinPoint, the type
        // applySingleClick requires.
        applySingleClick(this, view, (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Keys each click by a tag and drops a repeat of the same tag that comes within the
     * annotation's value in milliseconds of the last accepted click.
     */
    private static void applySingleClick(GoodsSourceQuoteActivity activity, View view, ProceedingJoinPoint joinPoint) {
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        if (singleClickAnnotation == null) {
            try {
                // A missing onClick method is turned into an IllegalStateException.
                singleClickAnnotation = GoodsSourceQuoteActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }
        Signature signature = joinPoint.getSignature();
        // The tag is the declaring type, the method and the arguments, as in the woven screens.
        StringBuilder tag = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName()).append("(");
        Object[] args = joinPoint.getArgs();
        // For a tap on the quote button the tag is the class name, ".onClick(" and the view's
        // toString, then ")".
        for (int i = 0; i < args.length; i++) {
            tag.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String text = tag.append(")").toString();
        long now = System.currentTimeMillis();
        // If the value were 500, a second tap with the same tag 300 ms later would be dropped,
        // while a tap with another tag would pass at once.
        if (now - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect) >= singleClickAnnotation.value()
                || !text.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect))) {
            // The time and tag are stored before the body runs, so the next tap is measured from
            // this accepted one.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect, now);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect, text);
            activity.onClickBody(view);
            return;
        }
        // A dropped tap is only logged; nothing on screen changes.
        Timber.tag("SingleClick");
        Timber.i("%s 毫秒内发生快速点击：%s", singleClickAnnotation.value(), text);
    }

    /**
     * The quote button submits only when the "customerStatus" value in the default MMKV store is
     * "1".
     */
    private void onClickBody(View view) {
        if (view == quoteButton) {

            String customerStatus = MMKV.defaultMMKV().decodeString("customerStatus", "");
            if ("1".equals(customerStatus)) {
                // Mode 0 sends a price; every other value, -1 included, sends a grab or accept
                // request.
                if (quoteType == 0) {
                    quotePrice();
                } else {
                    grabOrder();
                }
            } else {
                toast(getResources().getString(R.string.toast_no_do));
                // A refused click resets the button so it can be tapped again.
                quoteButton.reset();
            }
        }


    }

    /**
     * 抢单、接单
     */
    private void grabOrder() {
        // Sends the source id and the entered weight; Objects.requireNonNull throws if the field
        // has no text object.
        EasyHttp.post(this)
                .api(new GrabbingOrderTallyingRequest()
                        .setPublishedSourcesId(goodsSourceId)
                        .setCarriageTons(
                                Objects.requireNonNull(weightEditText.getText()).toString().trim()
                        )
                )
                .request(new HttpCallback<HttpData>(this) {


                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        // The button shows progress from the start of the request until success or
                        // the error state.
                        quoteButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData result) {
                        quoteButton.showSucceed();
                        // The value 1 is posted on "goods_source_refresh" for any observers of
                        // that key; the server message is shown when present, otherwise a default.
                        LiveEventBus.get("goods_source_refresh").post(1);
                        if (StringUtils.isNotEmpty(result.getMessage())) {
                            toast(result.getMessage());
                        } else {
                            toast("抢单成功");
                        }
                        // The reset is scheduled 2 s out, but finish is called at once afterwards.
                        postDelayed(() -> quoteButton.reset(), 2000L);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error state starts after 1 s and is shown for 3000 ms.
                        postDelayed(() -> quoteButton.showError(3000L), 1000);
                    }
                });
    }


    /**
     * 报价
     */
    private void quotePrice() {
        // The stepper's number is sent as the price, with "0" in its place when
        // StringUtils.getString gets null; success and failure handling match grabOrder.
        EasyHttp.post(this)
                .api(new OfferRequest()
                        .setPrice(StringUtils.getString(numberLayout.getNumber(), "0"))
                        .setPublishedSourcesId(goodsSourceId))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        quoteButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData result) {
                        quoteButton.showSucceed();
                        LiveEventBus.get("goods_source_refresh").post(1);
                        if (StringUtils.isNotEmpty(result.getMessage())) {
                            toast(result.getMessage());
                        } else {
                            toast("报价成功");
                        }
                        postDelayed(() -> quoteButton.reset(), 2000L);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> quoteButton.showError(3000L), 1000);
                    }
                });
    }
}
