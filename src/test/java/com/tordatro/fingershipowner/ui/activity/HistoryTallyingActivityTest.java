package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;

import net.sydalor.HttpData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.request.SubmitTallyingRequest;
import app.api.request.UploadFileRequest;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import app.ui.fragment.TallyingBeforeFragment2;
import app.ui.fragment.TallyingInFragment2;
import backend.BackendServer;
import backend.TestBackend;
import backend.TestBackend.Answer;
import backend.WorkRows;

/**
 * The three-stage tallying history (HistoryTallyingActivity with TallyingBeforeFragment2,
 * TallyingInFragment2 and TallyingDetailFragment), opened by its own start method with the
 * finished job's unship work t-unship-9, whose before and in stages are submitted first.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTallyingActivityTest {

    private BackendServer server;
    private ScreenHost host;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class);
        screens.add(controller);
        host = controller.setup().get();
        WorksTesting.login(host);
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
    }

    @After
    public void tearDown() {
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        WorksTesting.logout();
        WorksTesting.clearBaseData();
        WorkRows.reset(server, "t-unship-9");
    }

    private String upload(String name) throws Exception {
        File photo = WorksTesting.bluePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
        return send(EasyHttp.post(host).api(new UploadFileRequest().setFile(photo)),
                new Answer<HttpData<String>>() {}).result.getMessage();
    }

    private void submit(int stage, String goodsImg, String shipImg, Integer packComplete) {
        TallyingUpBean record = new TallyingUpBean();
        record.tallying_job_id = "t-unship-9";
        record.jobid = "J2001";
        record.is_submit = stage;
        record.type = 1;
        record.goods_img = goodsImg;
        record.ship_img = shipImg;
        List<TallyingGoodsUpBean> goods = null;
        if (packComplete != null) {
            TallyingGoodsUpBean row = new TallyingGoodsUpBean();
            row.is_pack_complete = packComplete;
            row.goods_damage_degree = 1;
            goods = Collections.singletonList(row);
        }
        send(EasyHttp.post(host).api(new SubmitTallyingRequest().setTalling(record).setDetailList(goods)),
                new Answer<HttpData<Void>>() {});
    }

    private static View page(HistoryTallyingActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void theBeforeAndInStagesShowTheirSubmittedPhotos() throws Exception {
        String before1 = upload("before1.jpg");
        String before2 = upload("before2.jpg");
        String hold = upload("hold.jpg");
        submit(0, before1 + ";" + before2, null, 1);
        submit(2, null, hold, null);

        WorkDetailsBean work = new WorkDetailsBean();
        work.id = "t-unship-9";
        work.job_id = "J2001";
        work.goods_name = "集装箱";
        work.goods_weight = "4200";
        work.goods_number = "300";
        HistoryTallyingActivity.start(host, work, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HistoryTallyingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HistoryTallyingActivity> controller = Robolectric.buildActivity(HistoryTallyingActivity.class, intent);
        screens.add(controller);
        HistoryTallyingActivity screen = controller.setup().get();
        assertEquals("卸船理货", screen.getTitleBar().getTitleView().getText().toString());
        ViewGroup tabs = screen.findViewById(R.id.tfl_tallying);
        assertEquals(3, tabs.getChildCount());
        assertEquals("理货前", WorksTesting.text(tabs.getChildAt(0), R.id.tv_item_title));
        assertEquals("理货完成", WorksTesting.text(tabs.getChildAt(2), R.id.tv_item_title));
        ViewPager2 pager = screen.findViewById(R.id.vp_tallying);
        WorksTesting.layout(screen.getWindow().getDecorView());
        await(() -> page(screen, TallyingBeforeFragment2.class) != null
                && "2".equals(WorksTesting.text(page(screen, TallyingBeforeFragment2.class), R.id.tv_badge_goods_photo)));

        View beforePage = page(screen, TallyingBeforeFragment2.class);
        assertEquals("集装箱  300件  4200吨", WorksTesting.text(beforePage, R.id.et_tallying_goods_weight));
        assertEquals("轻微破损", WorksTesting.text(beforePage, R.id.tv_tallying_goods_breakage));
        assertEquals(true, ((android.widget.CheckBox) beforePage.findViewById(R.id.cb_goods_pack)).isChecked());

        // A tap on 理货中 turns the pager to that stage, which shows its photos as it comes up.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        View inPage = page(screen, TallyingInFragment2.class);
        WorksTesting.settleUntil(() -> "1".equals(((TextView) inPage.findViewById(R.id.tv_badge_ship_photo)).getText().toString()));
        assertEquals(View.INVISIBLE, inPage.findViewById(R.id.tv_badge_goods_photo).getVisibility());
    }
}
