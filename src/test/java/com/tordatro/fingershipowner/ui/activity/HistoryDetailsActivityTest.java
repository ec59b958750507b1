/*
 * Checks the finished-job history screen and the read-only tallying record it opens, against a
 * local test server and a resumed host activity. setUp logs in and writes the photo_url prefix to
 * MMKV, which PhotoUtils.photoUrls puts in front of each stored file name. Each test first seeds
 * data with the same requests the app sends (an exception report, photo uploads and a tallying
 * submission), then openHistory launches the history screen from the J2001 bean. Every controller
 * built, the host included, goes into screens, and tearDown destroys them newest first before
 * logging out, clearing base data and resetting the t-lading-9 rows.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.http.response.WorkListBean;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.api.request.ShipExceptionReportRequest;
import app.api.request.SubmitTallyingRequest;
import app.api.request.UploadFileRequest;
import app.location.PhotoUtils;
import app.quamedor.model.ShipExceptionInfo;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import app.ui.fragment.TallyingDetailFragment;
import backend.BackendServer;
import backend.TestBackend;
import backend.TestBackend.Answer;
import backend.WorkRows;

/**
 * A finished job's history (HistoryDetailsActivity) and the tallying record it opens
 * (HistoryTallying2Activity with TallyingDetailFragment), each opened by its own start method as
 * the finished list and the history screen open them (seed: the finished job J2001 with its ship
 * dynamic, lading work t-lading-9 and unship work t-unship-9).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailsActivityTest {

    private BackendServer server;
    private ScreenHost host;
    /**
     * Holds the host first and every screen it opened after it; tearDown relies on this order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class);
        // Added before any other screen, so the reversed list in tearDown destroys the host only
        // after every screen it started.
        screens.add(controller);
        host = controller.setup().get();
        WorksTesting.login(host);
        // The photo prefix the splash screen stores from the fileVisitPrefix dictionary.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
    }

    @After
    public void tearDown() {
        // Newest first, so each screen goes before the activity that launched it.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        WorksTesting.logout();
        WorksTesting.clearBaseData();
        // Undoes the tallying record that theSubmittedTallyingRecordShowsWithItsPhotos submits for
        // t-lading-9, so a later test sees the seed again.
        WorkRows.reset(server, "t-lading-9");
    }

    /** Opens the finished job as a tap on it in the history list does, once its works have loaded. */
    private HistoryDetailsActivity openHistory() {
        // Fetches the J2001 bean as the history list holds it; a null here means the job is
        // missing from the list.
        WorkListBean job = WorksTesting.job(host, 1, "J2001");
        assertNotNull(job);
        // start only queues the intent on the host's shadow; the screen is then built from that
        // intent so it receives the job bean.
        HistoryDetailsActivity.start(host, job);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HistoryDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HistoryDetailsActivity> controller = Robolectric.buildActivity(HistoryDetailsActivity.class, intent);
        screens.add(controller);
        HistoryDetailsActivity screen = controller.setup().get();
        // Waits for the finished-job layout, with the lading card shown and the live card gone,
        // which appears only once the job's works have loaded.
        await(() -> screen.findViewById(R.id.cv_tallying_details_lading).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.cv_tallying_details_live).getVisibility() == View.GONE);
        return screen;
    }

    /**
     * Writes a photo into the app cache and uploads it; the response message is the stored file
     * name, later joined to photo_url for display.
     */
    private String upload(String name) throws Exception {
        File photo = WorksTesting.bluePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
        return send(EasyHttp.post(host).api(new UploadFileRequest().setFile(photo)),
                new Answer<HttpData<String>>() {}).result.getMessage();
    }

    @Test
    public void aFinishedJobOpensItsDynamicsTallyingRecordsAndExceptions() {
        // An exception reported on the job: the history offers 异常情况.
        ShipExceptionInfo exception = new ShipExceptionInfo();
        exception.job_id = "J2001";
        exception.exception_category = "0";
        exception.exception_type = "2";
        exception.exception_time = "1714960000000";
        exception.remark = "大风停航";
        // One exception reported on J2001 is enough for the history title bar to offer 异常情况.
        send(EasyHttp.post(host).api(new ShipExceptionReportRequest().setException(exception)), new Answer<HttpData<Void>>() {});

        HistoryDetailsActivity screen = openHistory();
        assertEquals("泰和6号", ((TextView) screen.findViewById(R.id.tv_work_details_name)).getText().toString());
        assertEquals("异常情况", screen.getTitleBar().getRightView().getText().toString());

        // Each card tap starts an activity whose extras carry the matching work bean: the ship
        // dynamic SD2001, then the lading and unship works.
        screen.findViewById(R.id.cv_tallying_details_ship).performClick();
        Intent dynamics = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShipDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
        assertEquals("SD2001", ((WorkDetailsBean) dynamics.getParcelableExtra("ship_work_details")).ship_date_id);

        screen.findViewById(R.id.cv_tallying_details_lading).performClick();
        Intent lading = shadowOf(screen).getNextStartedActivity();
        assertEquals(HistoryTallying2Activity.class.getName(), lading.getComponent().getClassName());
        assertEquals("t-lading-9", ((WorkDetailsBean) lading.getParcelableExtra("lading_work_details")).id);
        assertTrue(lading.getBooleanExtra("is_lading", false));

        screen.findViewById(R.id.cv_tallying_details_unship).performClick();
        Intent unship = shadowOf(screen).getNextStartedActivity();
        assertEquals("t-unship-9", ((WorkDetailsBean) unship.getParcelableExtra("lading_work_details")).id);
        // The default passed here is true, so the check passes only if the intent carries
        // is_lading explicitly set to false.
        assertTrue(!unship.getBooleanExtra("is_lading", true));

        screen.getTitleBar().getRightView().performClick();
        Intent exceptions = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExceptionListActivity.class.getName(), exceptions.getComponent().getClassName());
        // is_history marks the exception list as opened from history.
        assertTrue(exceptions.getBooleanExtra("is_history", false));
    }

    @Test
    public void theSubmittedTallyingRecordShowsWithItsPhotos() throws Exception {
        // The finish stage of the lading work as the tallying screen submitted it.
        String goods1 = upload("goods1.jpg");
        String goods2 = upload("goods2.jpg");
        String sign = upload("sign.jpg");
        String container = upload("container.jpg");
        TallyingUpBean record = new TallyingUpBean();
        record.tallying_job_id = "t-lading-9";
        record.jobid = "J2001";
        // is_submit 1 is the finish stage and type 0 the lading work; goods_img joins the two
        // stored names with ";".
        record.is_submit = 1;
        record.type = 0;
        record.goods_img = goods1 + ";" + goods2;
        record.sign_img = sign;
        // One goods row: a container photo, 300 pieces, 299.5 weighed and damage degree 0.
        TallyingGoodsUpBean goods = new TallyingGoodsUpBean();
        goods.container_pic = container;
        goods.goods_number = 300;
        goods.weighing_weight = 299.5;
        goods.goods_damage_degree = 0;
        send(EasyHttp.post(host).api(new SubmitTallyingRequest().setTalling(record).setDetailList(Collections.singletonList(goods))),
                new Answer<HttpData<Void>>() {});

        HistoryDetailsActivity history = openHistory();
        history.findViewById(R.id.cv_tallying_details_lading).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        ActivityController<HistoryTallying2Activity> controller = Robolectric.buildActivity(HistoryTallying2Activity.class, intent);
        screens.add(controller);
        HistoryTallying2Activity screen = controller.setup().get();
        // The title 装船理货 follows from is_lading being true in the intent.
        assertEquals("装船理货", screen.getTitleBar().getTitleView().getText().toString());
        TallyingDetailFragment fragment = (TallyingDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fcv_tallying);
        View form = fragment.getView();
        TextView goodsBadge = form.findViewById(R.id.tv_badge_goods_photo);
        // The goods badge reaches "2" once the record loads, one for each name in goods_img.
        await(() -> "2".equals(goodsBadge.getText().toString()));

        // Read only: the record's goods, breakage, count, weighing and photos.
        assertEquals(View.VISIBLE, goodsBadge.getVisibility());
        assertEquals("1", ((TextView) form.findViewById(R.id.tv_badge_sign_photo)).getText().toString());
        // No weighing photo was submitted, so its badge stays hidden.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.tv_badge_weigh_photo).getVisibility());
        // One goods row was submitted, hence an inventory count of "1".
        assertEquals("1", ((TextView) form.findViewById(R.id.tv_badge_tallying_inventory)).getText().toString());
        assertEquals("集装箱  300件  4200吨", ((TextView) form.findViewById(R.id.et_tallying_goods_weight)).getText().toString());
        // Damage degree 0 is shown as 完整.
        assertEquals("完整", ((TextView) form.findViewById(R.id.tv_tallying_goods_breakage)).getText().toString());
        assertEquals("300", ((TextView) form.findViewById(R.id.et_tallying_goods_num)).getText().toString());
        assertEquals("299.5", ((TextView) form.findViewById(R.id.et_tallying_weighing)).getText().toString());
        // The commit button is hidden because the record is read only.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btn_tallying_commit).getVisibility());

        // A tap on the goods photos previews them, from the last one.
        form.findViewById(R.id.img_tallying_goods_photo).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // photoUrls puts server.url() + "files/" in front of each name, keeping the order of
        // goods_img.
        assertEquals(Arrays.asList(server.url() + "files/" + goods1, server.url() + "files/" + goods2),
                PhotoUtils.photoUrls(goods1 + ";" + goods2));
        assertEquals(PhotoUtils.photoUrls(goods1 + ";" + goods2), preview.getStringArrayListExtra("imageList"));
        // Index 1 is the second and last of the two photos, so the preview starts from the last
        // one.
        assertEquals(1, preview.getIntExtra("imageIndex", -1));
    }
}
