/*
 * Displays six photo slots of a tallying record, each an image with a count badge, and opens an
 * image preview when a slot is tapped. The record arrives through the sticky LiveEventBus key
 * "tallying_in"; each delivery replaces the stored record, hides the commit button and redraws all
 * slots through bindRecord. onClick later reads the stored record to build the preview list.
 * Static helpers let other code read or replace the record, reach the commit button, or redraw
 * from a given bean.
 */
package app.ui.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.model.PhotoBean;

import e.e.a.r.h_2;
import e.e.a.r.r.d.e0;
import e.e.a.r.r.d.l_2;
import f.b.g.p0;
import app.base.BaseFragment2;
import app.image.loader.ImageLoader;
import app.location.PhotoUtils;
import app.activity.bridge.CopyLayoutActivity;
import app.quamedor.model.TallyingUpBean;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 理货中
 */
public final class TallyingInFragment2 extends BaseFragment2<CopyLayoutActivity> {

    /**
     * Builds the fragment with no arguments; the record comes later through the event bus or
     * setRecord.
     */
    public static TallyingInFragment2 newInstance() {
        return new TallyingInFragment2();
    }

    /**
     * Starts as an empty bean so onClick and the static getter have a non-null record before any
     * event is delivered; it is replaced by the event observer and by setRecord.
     */
    private TallyingRecordBean record = new TallyingRecordBean();

    private TallyingUpBean presenter = new TallyingUpBean();
    private List<PhotoBean> photos = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.tallying_in_fragment;
    }

    private AppCompatImageView
            goodsImage, containerImage, goodsFullImage,
            container2Image, shipImage, portImage;
    /**
     * Each badge sits beside the image with the same prefix and is shown only when bindRecord
     * finds data for that slot.
     */
    private TextView
            goodsBadge, containerBadge, goodsFullBadge,
            container2Badge, shipBadge, portBadge; //理货数量-图片
    /**
     * Hidden on every record delivery, and exposed to other code through getCommitButton.
     */
    private SubmitButton commitButton;


    @Override
    public void initView() {
        goodsImage = findViewById(R.id.img_tallying_goods_photo);
        goodsBadge = findViewById(R.id.tv_badge_goods_photo);
        goodsFullImage = findViewById(R.id.img_tallying_goods_full_photo);
        goodsFullBadge = findViewById(R.id.tv_badge_goods_full_photo);

        containerImage = findViewById(R.id.img_tallying_other_photo);
        containerBadge = findViewById(R.id.tv_badge_other_photo);
        shipImage = findViewById(R.id.img_tallying_ship_photo);
        shipBadge = findViewById(R.id.tv_badge_ship_photo);
        portImage = findViewById(R.id.img_tallying_wharf_photo);
        portBadge = findViewById(R.id.tv_badge_wharf_photo);
        container2Image = findViewById(R.id.img_tallying_other2_photo);
        container2Badge = findViewById(R.id.tv_badge_other2_photo);
        commitButton = findViewById(R.id.btn_tallying_commit);

    }


    @Override
    public void initData() {
        // observeSticky also hands over the last value posted on this key before subscription, so
        // a record sent before this fragment existed is still bound; delivery follows the
        // lifecycle of the owner returned by b4().
        LiveEventBus.get("tallying_in",
                TallyingRecordBean.class).observeSticky(b4(), new Observer<TallyingRecordBean>() {
            @Override
            public void onChanged(TallyingRecordBean b) {
                record = b;
                // INVISIBLE rather than GONE keeps the button's layout space, so the views around
                // it do not shift when a record arrives.
                getCommitButton(TallyingInFragment2.this).setVisibility(View.INVISIBLE);
                bindRecord(record);
            }

        });

        // 设置点击监听
        l(goodsImage, goodsFullImage,
                containerImage, shipImage, portImage, container2Image);
    }

    /**
     * These static accessors take the fragment as an argument so other classes can reach its
     * private state.
     */
    public static TallyingRecordBean getRecord(TallyingInFragment2 fragment) {
        return fragment.record;
    }

    /**
     * Only stores the bean and returns it; the views are not redrawn until applyRecord runs or a
     * new event arrives.
     */
    public static TallyingRecordBean setRecord(TallyingInFragment2 fragment, TallyingRecordBean bean) {
        return fragment.record = bean;
    }

    /**
     * Returns null if called before initView has assigned the button.
     */
    public static SubmitButton getCommitButton(TallyingInFragment2 fragment) {
        return fragment.commitButton;
    }

    /**
     * Redraws from the given bean without storing it, so onClick keeps previewing whatever record
     * holds; call setRecord as well to keep both in step.
     */
    public static void applyRecord(TallyingInFragment2 fragment, TallyingRecordBean bean) {
        fragment.bindRecord(bean);
    }


    /**
     * Handles six slots in the same way: goods, goods full, container, ship, port and container 2.
     * When p0.k0 accepts a slot's field, the field goes through PhotoUtils.f into the loader with
     * a 4 dp value for e0, and the badge shows PhotoUtils.k of the same field. Otherwise the
     * camera drawable is loaded with a 10 dp value and the badge is hidden. Each branch sets both
     * the image and the badge, so a redraw clears what an earlier record left.
     */
    private void bindRecord(TallyingRecordBean record) {
        if (p0.k0(record.getGoods_img())) {
            // applyDimension scales dp by display density: 4 dp at density 2.0 gives 8 pixels,
            // while the default branch's 10 dp gives 20, and the int cast truncates any fraction.
            ImageLoader.l(this).q(PhotoUtils.f(record.getGoods_img()))
                    .w0(R.mipmap.icon_camera_gray)   //设置占位图
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)  //设置错误图片
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4, r().getDisplayMetrics()))))
                    .k1(goodsImage);
            goodsBadge.setVisibility(View.VISIBLE);
            goodsBadge.setText(String.valueOf(PhotoUtils.k(record.getGoods_img())));
        } else {  //设置默认图
            ImageLoader.l(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, r().getDisplayMetrics()))))
               .k1(goodsImage);
            // INVISIBLE keeps the badge's space, so the slot layout stays the same whether or not
            // it has photos.
            goodsBadge.setVisibility(View.INVISIBLE);
        }

        if (p0.k0(record.getGoods_full_img())) {
            ImageLoader.l(this).q(PhotoUtils.f(record.getGoods_full_img()))
                    .w0(R.mipmap.icon_camera_gray)   //设置占位图
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)  //设置错误图片
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4, r().getDisplayMetrics()))))
                    .k1(goodsFullImage);
            goodsFullBadge.setVisibility(View.VISIBLE);
            goodsFullBadge.setText(String.valueOf(PhotoUtils.k(record.getGoods_full_img())));
        } else {  //设置默认图
            ImageLoader.l(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, r().getDisplayMetrics()))))
               .k1(goodsFullImage);
            goodsFullBadge.setVisibility(View.INVISIBLE);
        }

        // The container slots use the same p0.k0 check that onClick applies before previewing
        // them.
        if (p0.k0(record.getContainerpic1())) {
            ImageLoader.l(this).q(PhotoUtils.f(record.getContainerpic1()))
                    .w0(R.mipmap.icon_camera_gray)   //设置占位图
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)  //设置错误图片
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4, r().getDisplayMetrics()))))
                    .k1(containerImage);
            containerBadge.setVisibility(View.VISIBLE);
            containerBadge.setText(String.valueOf(PhotoUtils.k(record.getContainerpic1())));
        } else {  //设置默认图
            ImageLoader.l(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, r().getDisplayMetrics()))))
                 .k1(containerImage);
            containerBadge.setVisibility(View.INVISIBLE);
        }

        if (p0.k0(record.getShip_img())) {
            ImageLoader.l(this).q(PhotoUtils.f(record.getShip_img()))
                    .w0(R.mipmap.icon_camera_gray)   //设置占位图
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)  //设置错误图片
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4, r().getDisplayMetrics()))))
                    .k1(shipImage);
            shipBadge.setVisibility(View.VISIBLE);
            shipBadge.setText(String.valueOf(PhotoUtils.k(record.getShip_img())));
        } else {  //设置默认图
            ImageLoader.l(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, r().getDisplayMetrics()))))
                    .k1(shipImage);
            shipBadge.setVisibility(View.INVISIBLE);
        }

        if (p0.k0(record.getPort_img())) {
            ImageLoader.l(this).q(PhotoUtils.f(record.getPort_img()))
                    .w0(R.mipmap.icon_camera_gray)   //设置占位图
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)  //设置错误图片
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4, r().getDisplayMetrics()))))
                    .k1(portImage);
            portBadge.setVisibility(View.VISIBLE);
            portBadge.setText(String.valueOf(PhotoUtils.k(record.getPort_img())));
        } else {  //设置默认图
            ImageLoader.l(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, r().getDisplayMetrics()))))
                .k1(portImage);
            portBadge.setVisibility(View.INVISIBLE);
        }


        if (p0.k0(record.getContainerpic2())) {
            ImageLoader.l(this).q(PhotoUtils.f(record.getContainerpic2()))
                    .w0(R.mipmap.icon_camera_gray)   //设置占位图
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)  //设置错误图片
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4, r().getDisplayMetrics()))))
                    .k1(container2Image);
            container2Badge.setVisibility(View.VISIBLE);
            container2Badge.setText(String.valueOf(PhotoUtils.k(record.getContainerpic2())));
        } else {  //设置默认图
            ImageLoader.l(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, r().getDisplayMetrics()))))
                    .k1(container2Image);
            container2Badge.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        // Starts empty and is replaced by the slot's list; a click on any other view leaves it
        // unused and opens nothing.
        List<String> images = new ArrayList<>();

        if (view == goodsImage) {
            images = PhotoUtils.i(record.getGoods_img());
            // The start index is the list's last position, so a list of three entries opens the
            // preview at index 2, the final entry.
            ImagePreviewActivity.start(b4(), images, images.size() - 1);
        } else if (view == goodsFullImage) {   //货柜满仓照片
            images = PhotoUtils.i(record.getGoods_full_img());
            ImagePreviewActivity.start(b4(), images, images.size() - 1);

        } else if (view == containerImage) {   //货柜照片
            // Only the two container slots test p0.k0 before building the list; when the test
            // fails, a toast is shown and the method returns without opening a preview.
            if (p0.k0(record.getContainerpic1()))
                images = PhotoUtils.i(record.getContainerpic1());
            else {
                toast("没有照片呀");
                return;
            }
            ImagePreviewActivity.start(b4(), images, images.size() - 1);

        } else if (view == shipImage) {     //船仓照片
            images = PhotoUtils.i(record.getShip_img());
            ImagePreviewActivity.start(b4(), images, images.size() - 1);

        } else if (view == portImage) {     //码头照片
            images = PhotoUtils.i(record.getPort_img());
            ImagePreviewActivity.start(b4(), images, images.size() - 1);

        } else if (view == container2Image) {    //其它照片
            if (p0.k0(record.getContainerpic2()))
                images = PhotoUtils.i(record.getContainerpic2());
            else {
                toast("没有照片呀");
                return;
            }
            ImagePreviewActivity.start(b4(), images, images.size() - 1);
        }
    }
}
