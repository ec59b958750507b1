package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.send;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.GoodsSourceDetailsBean;
import com.tordatro.fingershipowner.http.response.TypeBean;

import net.sydalor.HttpListData;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.api.request.ParamItemComboRequest;
import app.ui.fragment.GoodsSourceFragment;
import backend.TestBackend;
import backend.TestBackend.Answer;

/**
 * What the goods-source tests share: the dictionaries the splash screen caches, the goods tab
 * hosted in a screen as the main screen's pager holds it, and taps on its filter popups.
 */
final class GoodsScreens {

    /** The dictionaries the goods screens read from MMKV, as the splash screen caches them. */
    static final String[] DICTIONARIES = {"publishedSourcesType", "publishedSourcesModel", "offerSortord",
            "publishedSourcesGoodsWeight", "yesOrNo", "publishedSourcesSettleType", "publishedSourcesInsuranceService"};

    private GoodsScreens() {
    }

    /** The dictionaries and the port list (the port picker's) in MMKV, as the splash screen leaves them. */
    static void cacheBaseData(ScreenHost host) {
        MMKV mmkv = MMKV.defaultMMKV();
        for (String name : DICTIONARIES) {
            List<TypeBean> types = send(EasyHttp.get(host).api(new ParamItemComboRequest().setName(name)),
                    new Answer<HttpListData<TypeBean>>() {}).result.getData();
            mmkv.encode(name, JSON.toJSONString(types));
        }
        WorksTesting.cacheBaseData(host);
    }

    static void clearBaseData() {
        MMKV mmkv = MMKV.defaultMMKV();
        for (String name : DICTIONARIES) {
            mmkv.removeValueForKey(name);
        }
        mmkv.removeValueForKey("customerStatus");
        WorksTesting.clearBaseData();
    }

    /** Shows the goods tab in the screen; it loads its first page as it comes up. */
    static GoodsSourceFragment showGoodsTab(ScreenHost host) {
        GoodsSourceFragment fragment = GoodsSourceFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WorksTesting.settle();
        TestBackend.await(() -> !sources(fragment).isEmpty());
        return fragment;
    }

    static RecyclerView list(GoodsSourceFragment fragment) {
        return fragment.getView().findViewById(R.id.rv_list);
    }

    @SuppressWarnings("unchecked")
    static List<GoodsSourceDetailsBean> sources(GoodsSourceFragment fragment) {
        return ((BaseQuickAdapter<GoodsSourceDetailsBean, ?>) list(fragment).getAdapter()).getData();
    }

    /** The ids of the listed sources, in list order. */
    static String ids(GoodsSourceFragment fragment) {
        StringBuilder ids = new StringBuilder();
        for (GoodsSourceDetailsBean source : sources(fragment)) {
            ids.append(ids.length() == 0 ? "" : ",").append(source.id);
        }
        return ids.toString();
    }

    /** Taps the row that reads the text in the open popup or dialog. */
    static void tapText(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = find(dialog.getWindow().getDecorView(), text);
                if (view != null) {
                    view.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no open dialog shows " + text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
