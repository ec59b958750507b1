/*
 * Launch screen that loads reference data into the default MMKV store and then routes the user
 * onward. initView creates the store, and initData reads from it, so initView must run first. The
 * port list is requested every time. The twelve dictionary requests are sent either at once, when
 * the agreement was accepted earlier, or from the dialog's confirm button. Each dictionary reply
 * is cached under its own key. Navigation is tied to the end of the publishedSourcesGoodsPack
 * request. openNextPage then picks GuideActivity or MainActivity from the stored token and closes
 * the splash.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;

import com.hjq.widget.view.SlantedTextView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.app.LoginHelper;
import app.api.request.GroupPortListRequest;
import app.api.request.ParamItemComboRequest;
import net.sydalor.HttpListData;
import com.tordatro.fingershipowner.http.response.PortProvinceBean;
import com.tordatro.fingershipowner.http.response.TypeBean;
import app.shipping.AppConfig;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import okhttp3.Call;

import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.XLog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.commonsdk.UMConfigure;
import dev.utils.app.info.AppInfoUtils;

public final class SplashActivity extends BaseActivity {
    /**
     * Read from the store in initData but not passed on; fetchPorts sends a null update time.
     */
    private String portLastUpdateTime;
    private MMKV kvStore;
    /**
     * Ribbon label that is shown only in debug builds.
     */
    private SlantedTextView debugLabel;

    @Override public int getLayoutId() { return R.layout.splash_activity; }

    @Override public void initView() {
        debugLabel = findViewById(R.id.iv_splash_debug);
        kvStore = MMKV.defaultMMKV();
    }

    /**
     * Back presses are swallowed, so the splash cannot be left before it navigates.
     */
    @Override public void onBackPressed() { }

    @Override public void initData() {
        debugLabel.setText("测试");
        if (AppConfig.isDebug()) debugLabel.setVisibility(View.VISIBLE); else debugLabel.setVisibility(View.INVISIBLE);
        // Read before fetchPorts runs, so it holds the time of the previous successful port
        // download.
        portLastUpdateTime = kvStore.decodeString("port_last_update_time", null);
        // The port list is requested whether or not the agreement has been accepted.
        fetchPorts();
        // With the agreement already accepted, push starts at once and the dictionaries load
        // straight away; without it, nothing more happens until the user answers the dialog.
        if (goAppearIfAgreed()) {
            PushAgent pa = PushAgent.getInstance(this);
            pa.onAppStart();
            String deviceToken = PushAgent.getInstance(this).getRegistrationId();
            // The registration id is cached at each launch so other screens can read it under
            // push_device_token.
            kvStore.encode("push_device_token", deviceToken);
            fetchDictionary("fileVisitPrefix");
            fetchDictionary("publishedSourcesType");
            fetchDictionary("yesOrNo");
            fetchDictionary("publishedSourcesModel");
            fetchDictionary("publishedSourcesGoodsWeight");
            fetchDictionary("publishedSourcesSettleType");
            fetchDictionary("publishedSourcesInsuranceService");
            fetchDictionary("shipClass");
            fetchDictionary("offerSortord");
            fetchDictionary("websiteUserCateGory");
            fetchDictionary("websiteUserType");
            // publishedSourcesGoodsPack must stay the last call, because the end of that request
            // triggers navigation in fetchDictionary.
            fetchDictionary("publishedSourcesGoodsPack");
        } else showAgreementDialog();
    }

    private boolean goAppearIfAgreed() {return LoginHelper.getInstance(this).isAgreed();}

    @Override public void initActivity() {
        // When the app is opened from the launcher while its task already exists, this second
        // splash instance closes itself, so the existing task is brought forward unchanged and no
        // duplicate startup runs.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    finish();
                    return;
                }
            }
        }
        // Normal activity setup runs only when the splash was not closed above.
        super.initActivity();
    }

    private void fetchPorts() {
        EasyHttp.get(this).api(new GroupPortListRequest().setLastUpdateTime(null).setPortType("0")).request(new HttpCallback<HttpListData<PortProvinceBean>>(this) {
            @Override public void onFail(Exception e) { super.onFail(e); }
            @Override public void onSucceed(HttpListData<PortProvinceBean> dictionaryDropdownDropdownListBeanHttpData) {
                // On success, both the download time and the JSON-serialized port list are saved
                // for later reads.
                getKvStore(SplashActivity.this).encode("port_last_update_time", DateUtils.getDateNow());
                getKvStore(SplashActivity.this).encode("port_list", JSON.toJSONString(dictionaryDropdownDropdownListBeanHttpData.getData()));
            }
            @Override public void onEnd(Call call) { }
            // Hides any loading dialog as the request starts, so the splash shows no progress
            // popup.
            @Override public void onStart(Call call) { hideDialog(); }
        });
    }

    /**
     * Loads one named dictionary. The reply is cached under the same key as JSON, except
     * fileVisitPrefix, of which only the first item's text is kept, under photo_url.
     */
    private void fetchDictionary(final String key) {
        ((GetRequest) EasyHttp.get(this)
            .api(new ParamItemComboRequest().setName(key))).request(new HttpCallback<HttpListData<TypeBean>>(this) {
            @Override public void onFail(Exception e) { super.onFail(e); }
            @Override public void onSucceed(HttpListData<TypeBean> httpListDataHttpData) {
                // A null or empty reply leaves any earlier cached value in place.
                if (httpListDataHttpData.getData() != null && httpListDataHttpData.getData().size() > 0) {
                    if ("fileVisitPrefix".equals(key)) {
                        TypeBean firstBean = httpListDataHttpData.getData().get(0);
                        getKvStore(SplashActivity.this).encode("photo_url", firstBean.text);
                    } else if ("publishedSourcesType".equals(key)) {
                        getKvStore(SplashActivity.this).encode("publishedSourcesType", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("publishedSourcesModel".equals(key)) {
                        getKvStore(SplashActivity.this).encode("publishedSourcesModel", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("publishedSourcesGoodsWeight".equals(key)) {
                        getKvStore(SplashActivity.this).encode("publishedSourcesGoodsWeight", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("publishedSourcesGoodsPack".equals(key)) {
                        getKvStore(SplashActivity.this).encode("publishedSourcesGoodsPack", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("publishedSourcesSettleType".equals(key)) {
                        getKvStore(SplashActivity.this).encode("publishedSourcesSettleType", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("publishedSourcesInsuranceService".equals(key)) {
                        getKvStore(SplashActivity.this).encode("publishedSourcesInsuranceService", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("shipClass".equals(key)) {
                        getKvStore(SplashActivity.this).encode("shipClass", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("offerSortord".equals(key)) {
                        getKvStore(SplashActivity.this).encode("offerSortord", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("yesOrNo".equals(key)) {
                        getKvStore(SplashActivity.this).encode("yesOrNo", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("websiteUserCateGory".equals(key)) {
                        getKvStore(SplashActivity.this).encode("websiteUserCateGory", JSON.toJSONString(httpListDataHttpData.getData()));
                    } else if ("websiteUserType".equals(key)) {
                        getKvStore(SplashActivity.this).encode("websiteUserType", JSON.toJSONString(httpListDataHttpData.getData()));
                    }
                }
            }
            // Runs on success and on failure alike, so the app always moves on. It waits only for
            // this one request, and the others may still be in flight when the splash closes.
            @Override public void onEnd(Call call) { if ("publishedSourcesGoodsPack".equals(key)) { navigateNext(SplashActivity.this); } }
            @Override public void onStart(Call call) {
                hideDialog();
            }
        });
    }

    /**
     * Static entry point so the anonymous callbacks can reach the private navigation method.
     */
    public static void navigateNext(SplashActivity splashActivity) {
        splashActivity.openNextPage();
    }

    private void openNextPage() {
        // A missing or empty token sends the user to GuideActivity; otherwise MainActivity opens.
        // The splash then finishes, so Back never returns to it.
        if (StringUtils.isEmpty(kvStore.decodeString("token"))) startActivity(GuideActivity.class);
        else MainActivity.start(getContext());
        finish();
    }

    @Override public ImmersionBar getStatusBarConfig() {
        // Hides the status and navigation bars for a full-screen splash.
        return super.getStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    @Deprecated
    public void onDestroy() {
        super.onDestroy();
    }

    private SpannableString buildAgreementText() {
        String tContent = "  请你务必审慎阅读、充分理解"+"“服务协议”"+"和"+"“隐私政策”"+"各条款，包括但不限于：为了向你提供理货操作、货源抢单等服务，我们需要收集你的设备信息、地图定位等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。"+"\n"+"  你可阅读"+"《服务协议》" + "和" + "《隐私政策》" + "了解详细信息。如你同意，请点击“同意”开始接受我们的服务";
        // The two clickable ranges come from searching the built text, so any change to the
        // wording has to keep these marker substrings.
        int startIndexOfUserProtocols = tContent.indexOf("《服务协议》");
        // The end of the agreement link is the first "和" found from a fixed offset onward; edits
        // to the text before that point shift which "和" is matched.
        int endIndexOfUserProtocols = tContent.indexOf("和", 112);
        int startIndexOfPrivacyPolicy = tContent.indexOf("《隐私政策》");
        // The privacy link ends where the closing sentence begins, so it covers only "《隐私政策》".
        int endIndexOfPrivacyPolicy = tContent.indexOf("了解详细信息。如你同意，请点击“同意”开始接受我们的服务");
        SpannableString textSpanned = new SpannableString(tContent);
        // 设置点击事件
        textSpanned.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                // Opens the service agreement in the in-app browser.
                BrowserActivity.start(getActivity(), "http://www.company.example/agreement.html", "用户协议");
            }
            @Override public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);        //设置文字颜色
                ds.setUnderlineText(false);       //去除超链接的下划线
            }
        }, startIndexOfUserProtocols, endIndexOfUserProtocols, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same styling as the first span; a tap opens the privacy policy page instead.
        textSpanned.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                BrowserActivity.start(getActivity(), "http://www.company.example/privacy.html", "隐私政策");
            }
            @Override public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);        //设置文字颜色
                ds.setUnderlineText(false);       //去除超链接的下划线
            }
        }, startIndexOfPrivacyPolicy, endIndexOfPrivacyPolicy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文字颜色
        textSpanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), startIndexOfUserProtocols, endIndexOfUserProtocols, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The explicit blue foreground is set over the same ranges as the clickable spans, so the
        // link text shows that colour.
        textSpanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), startIndexOfPrivacyPolicy, endIndexOfPrivacyPolicy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 对TextView设置短点击事件后必须设置Movement Method否则点击不生效.
        return textSpanned;
    }

    private void showAgreementDialog() {
        // Touching outside cannot dismiss the popup, so the user must choose one of the two
        // buttons; isDestroyOnDismiss releases the popup when it closes.
        ConfirmPopupView dialog = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm(getResources().getString(R.string.agreement_title), buildAgreementText(), "暂不使用", "同意",
                new OnConfirmListener() {
                    @Override public void onConfirm() {
                        // Records consent first, so the next launch takes the direct path in
                        // initData.
                        LoginHelper.getInstance(getApplicationContext()).setAgreed(true);
                        // Analytics is initialized only after consent, using the app's package
                        // name.
                        UMConfigure.init(getApplicationContext(), AppInfoUtils.getAppInfoBean().getAppPackName());
                        PushAgent.getInstance(getApplicationContext()).register(new UPushRegisterCallback() {
                            @Override public void onSuccess(final String deviceToken) {
                                // The registration callback may arrive off the main thread, so the
                                // token is logged and stored on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        XLog.d(StringUtils.getString(deviceToken, "没有deviceToken"));
                                        getKvStore(SplashActivity.this).encode("push_device_token", deviceToken);
                                    }
                                });
                            }
                            @Override public void onFailure(String code, String msg) { }
                        });
                        PushAgent.getInstance(SplashActivity.this).setPushCheck(true);
                        // Same twelve requests as initData, and again publishedSourcesGoodsPack
                        // comes last, so its end triggers navigation after consent.
                        requestDictionary(SplashActivity.this, "fileVisitPrefix");
                        requestDictionary(SplashActivity.this, "publishedSourcesType");
                        requestDictionary(SplashActivity.this, "yesOrNo");
                        requestDictionary(SplashActivity.this,"publishedSourcesModel");
                        requestDictionary(SplashActivity.this,"publishedSourcesGoodsWeight");
                        requestDictionary(SplashActivity.this,"publishedSourcesSettleType");
                        requestDictionary(SplashActivity.this,"publishedSourcesInsuranceService");
                        requestDictionary(SplashActivity.this,"shipClass");
                        requestDictionary(SplashActivity.this,"offerSortord");
                        requestDictionary(SplashActivity.this,"websiteUserCateGory");
                        requestDictionary(SplashActivity.this,"websiteUserType");
                        requestDictionary(SplashActivity.this,"publishedSourcesGoodsPack");
                    }
                }, new OnCancelListener() {
                    // Declining closes the splash without loading dictionaries or navigating.
                    @Override public void onCancel() { finish(); }
                }, false, R.layout.two_btn_dialog);
        // tv_content is the message view in the custom two-button layout that receives the spanned
        // agreement text.
        TextView contentView = dialog.findViewById(R.id.tv_content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());  //不设置 没有连接的作用
        dialog.show();
    }

    /**
     * Static bridge that lets the dialog's listener call the private fetch.
     */
    public static void requestDictionary(SplashActivity splashActivity, String name) {
        splashActivity.fetchDictionary(name);
    }

    /**
     * Static accessor used by the anonymous callbacks to reach the store.
     */
    public static MMKV getKvStore(SplashActivity splashActivity) {
        return splashActivity.kvStore;
    }

}
