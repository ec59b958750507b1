/*
 * Shows one tallying record as a read-only screen: a summary line, six photo thumbnails with count
 * badges, and the damage degree and pack flag of the first goods entry. initData first locks the
 * inputs, then listens for the sticky "tallying_before" event. Each record received replaces
 * record and is bound to the views through bindPhotos and bindGoodsDetails. onClick later reads
 * that same record to open ImagePreviewActivity on the tapped photo group. The views found in
 * bindViews and the current record are the state every method shares.
 */
package app.ui.fragment;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.TallyingRecordGoodsBean;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.model.PhotoBean;

import app.base.BaseFragment2;
import app.net.image.ImageLoader;
import app.activity.bridge.CopyLayoutActivity;
import app.location.PhotoUtils;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import f.b.g.p0;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 理货--理货前
 */
public final class TallyingBeforeFragment2 extends BaseFragment2<CopyLayoutActivity> {


    /**
     * Replaced by each sticky event. Before the first event arrives, onClick reads this empty
     * default bean.
     */
    private TallyingRecordBean record = new TallyingRecordBean();

    private TallyingUpBean draft = new TallyingUpBean();
    /**
     * Receives the damage degree copied in bindGoodsDetails.
     */
    private TallyingGoodsUpBean goodsForm = new TallyingGoodsUpBean();
    private List<TallyingGoodsUpBean> goodsList = new ArrayList<>();
    private List<PhotoBean> photoList = new ArrayList<>();
    /**
     * Each thumbnail view below is paired with a badge TextView. The badge shows the image count
     * for that field, or is hidden when the field has no images.
     */
    private AppCompatImageView goodsPhotoView;
    private TextView goodsPhotoBadge;
    private AppCompatImageView goodsFullPhotoView;
    private TextView goodsFullPhotoBadge;
    private AppCompatImageView otherPhotoView;
    private TextView otherPhotoBadge;
    private AppCompatImageView shipPhotoView;
    private TextView shipPhotoBadge;
    private AppCompatImageView wharfPhotoView;
    private TextView wharfPhotoBadge;
    private AppCompatImageView otherPhoto2View;
    private TextView otherPhoto2Badge;
    /**
     * Holds the summary line built in initData (name, count and weight), not a typed value.
     */
    private EditText weightInput;
    private TextView breakageText;
    private AppCompatCheckBox packCheckBox;
    /**
     * Hidden by disableInputs, so nothing can be submitted from this screen.
     */
    private SubmitButton submitButton;

    public static TallyingBeforeFragment2 newInstance() {
        TallyingBeforeFragment2 fragment = new TallyingBeforeFragment2();
        return fragment;
    }



     /**
      * Runs at the start of initData, before any record arrives, so the screen is read-only from
      * the outset. INVISIBLE keeps the button's space in the layout, unlike GONE.
      */
     private void disableInputs() {
        weightInput.setEnabled(false);
        submitButton.setVisibility(View.INVISIBLE);
        packCheckBox.setEnabled(false);
        breakageText.setEnabled(false);
    }

    /**
     * Reads only the first goods entry. A non-null details list must hold at least one entry,
     * because an empty list makes get(0) throw IndexOutOfBoundsException. Null fields in that
     * entry leave the matching view unchanged.
     */
    private void bindGoodsDetails(TallyingRecordBean recordBean) {
        if (recordBean.getDetails() != null) {
            List<TallyingRecordGoodsBean> details = recordBean.getDetails();
            // The text comes from PhotoUtils.getDamageDegreeText, while goodsForm keeps the raw
            // degree value.
            if (details.get(0).getGoodsDamageDegree() != null) {
                breakageText.setText(PhotoUtils.getDamageDegreeText(recordBean.getDetails().get(0).getGoodsDamageDegree()));
                goodsForm.goods_damage_degree = recordBean.getDetails().get(0).getGoodsDamageDegree();
            }
            if (recordBean.getDetails().get(0).getIsPackComplete() != null) {
                // The box is checked only when the flag equals 1; any other non-null value leaves
                // it unchecked.
                packCheckBox.setChecked(recordBean.getDetails().get(0).getIsPackComplete() == 1);
                goodsForm.is_pack_complete = 1;
            }
        }
    }

    /**
     * Handles six photo fields with one pattern. When p0.k0 accepts the field, the image is loaded
     * from PhotoUtils.toImageUrl with the gray camera icon passed to w0, a 4 dp value in J0, and
     * the badge shows PhotoUtils.countImages. Otherwise the camera icon is loaded through l with a
     * 10 dp value and the badge is hidden. Example at density 2.75: applyDimension gives 11.0 and
     * 27.5 pixels, and the int cast yields 11 and 27.
     */
    private void bindPhotos(TallyingRecordBean recordBean) {
        if (p0.k0(recordBean.getGoods_img())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.toImageUrl(recordBean.getGoods_img()))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, r().getDisplayMetrics()))))
                    .k1(goodsPhotoView);
            goodsPhotoBadge.setVisibility(View.VISIBLE);
            goodsPhotoBadge.setText(String.valueOf(PhotoUtils.countImages(recordBean.getGoods_img())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, r().getDisplayMetrics()))))
                    .k1(goodsPhotoView);
            goodsPhotoBadge.setVisibility(View.INVISIBLE);
        }
        if (p0.k0(recordBean.getGoods_full_img())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.toImageUrl(recordBean.getGoods_full_img()))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, r().getDisplayMetrics()))))
                    .k1(goodsFullPhotoView);
            goodsFullPhotoBadge.setVisibility(View.VISIBLE);
            goodsFullPhotoBadge.setText(String.valueOf(PhotoUtils.countImages(recordBean.getGoods_full_img())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, r().getDisplayMetrics()))))
                    .k1(goodsFullPhotoView);
            goodsFullPhotoBadge.setVisibility(View.INVISIBLE);
        }
        // containerpic1 feeds otherPhotoView, the "other" slot.
        if (p0.k0(recordBean.getContainerpic1())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.toImageUrl(recordBean.getContainerpic1()))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, r().getDisplayMetrics()))))
                    .k1(otherPhotoView);
            otherPhotoBadge.setVisibility(View.VISIBLE);
            otherPhotoBadge.setText(String.valueOf(PhotoUtils.countImages(recordBean.getContainerpic1())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, r().getDisplayMetrics()))))
                    .k1(otherPhotoView);
            otherPhotoBadge.setVisibility(View.INVISIBLE);
        }
        if (p0.k0(recordBean.getShip_img())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.toImageUrl(recordBean.getShip_img()))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, r().getDisplayMetrics()))))
                    .k1(shipPhotoView);
            shipPhotoBadge.setVisibility(View.VISIBLE);
            shipPhotoBadge.setText(String.valueOf(PhotoUtils.countImages(recordBean.getShip_img())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, r().getDisplayMetrics()))))
                    .k1(shipPhotoView);
            shipPhotoBadge.setVisibility(View.INVISIBLE);
        }
        // port_img feeds wharfPhotoView.
        if (p0.k0(recordBean.getPort_img())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.toImageUrl(recordBean.getPort_img()))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, r().getDisplayMetrics()))))
                    .k1(wharfPhotoView);
            wharfPhotoBadge.setVisibility(View.VISIBLE);
            wharfPhotoBadge.setText(String.valueOf(PhotoUtils.countImages(recordBean.getPort_img())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, r().getDisplayMetrics()))))
                    .k1(wharfPhotoView);
            wharfPhotoBadge.setVisibility(View.INVISIBLE);
        }

        // containerpic2 feeds the second "other" slot.
        if (p0.k0(recordBean.getContainerpic2())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.toImageUrl(recordBean.getContainerpic2()))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, r().getDisplayMetrics()))))
                    .k1(otherPhoto2View);
            otherPhoto2Badge.setVisibility(View.VISIBLE);
            otherPhoto2Badge.setText(String.valueOf(PhotoUtils.countImages(recordBean.getContainerpic2())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<Bitmap>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, r().getDisplayMetrics()))))
                    .k1(otherPhoto2View);
            otherPhoto2Badge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying_before_fragment;
    }

    /**
     * Registers with b4() as owner. Because the observer is sticky, a record posted before this
     * fragment subscribed is still delivered.
     */
    @Override
    public void initData() {
        disableInputs();
        LiveEventBus.get("tallying_before", TallyingRecordBean.class).observeSticky(b4(), new Observer<TallyingRecordBean>() {
            @Override
            public void onChanged(TallyingRecordBean tallyingRecordBean) {
                // Stored before binding so later taps in onClick use the newest record.
                record = tallyingRecordBean;
                // Only non-empty parts are appended. Example: name "Steel", number "20", weight
                // "35.5" gives "Steel  20件  35.5吨". Without a number, the result is "Steel35.5吨",
                // because the spaces come only from the number branch.
                StringBuilder sb = new StringBuilder();
                if (p0.k0(tallyingRecordBean.getGoods_name())) {
                    sb.append(tallyingRecordBean.getGoods_name());
                }
                if (p0.k0(tallyingRecordBean.getGoods_number())) {
                    sb.append("  ");
                    sb.append(tallyingRecordBean.getGoods_number());
                    sb.append("件  ");
                }
                if (p0.k0(tallyingRecordBean.getGoods_weight())) {
                    sb.append(tallyingRecordBean.getGoods_weight());
                    sb.append("吨");
                }
                weightInput.setText(sb.toString());
                // Photos are bound first. bindGoodsDetails then fills the damage text and the pack
                // box from the first details entry.
                bindPhotos(record);
                bindGoodsDetails(record);
            }
        });
        // Passes to l the same six views that onClick compares against.
        l(goodsPhotoView, goodsFullPhotoView, otherPhotoView, shipPhotoView, wharfPhotoView,otherPhoto2View);
    }

    /**
     * disableInputs, bindPhotos and onClick all dereference these fields, so they must be assigned
     * before initData runs.
     */
    @Override
    public void bindViews() {
        this.goodsPhotoView = findViewById(R.id.img_tallying_goods_photo);
        this.goodsPhotoBadge = findViewById(R.id.tv_badge_goods_photo);
        this.goodsFullPhotoView = findViewById(R.id.img_tallying_goods_full_photo);
        this.goodsFullPhotoBadge = findViewById(R.id.tv_badge_goods_full_photo);
        this.otherPhotoView = findViewById(R.id.img_tallying_other_photo);
        this.otherPhotoBadge = findViewById(R.id.tv_badge_other_photo);
        this.shipPhotoView = findViewById(R.id.img_tallying_ship_photo);
        this.shipPhotoBadge = findViewById(R.id.tv_badge_ship_photo);
        this.wharfPhotoView = findViewById(R.id.img_tallying_wharf_photo);
        this.wharfPhotoBadge = findViewById(R.id.tv_badge_wharf_photo);
        this.otherPhoto2View = findViewById(R.id.img_tallying_other2_photo);
        this.otherPhoto2Badge = findViewById(R.id.tv_badge_other2_photo);
        this.weightInput = findViewById(R.id.et_tallying_goods_weight);
        this.breakageText = findViewById(R.id.tv_tallying_goods_breakage);
        this.packCheckBox = findViewById(R.id.cb_goods_pack);
        this.submitButton = findViewById(R.id.btn_tallying_commit);
    }

    /**
     * Matches the tapped view by identity and opens the preview at index size - 1, the last image;
     * for example, three images start at index 2. Only the two containerpic branches check the
     * field with p0.k0 first and show a toast when it fails. The other branches pass the field
     * straight to PhotoUtils.splitImages.
     */
    @Override
    public void onClick(View v) {
        List<String> arrayList = new ArrayList<>();
        if (v == goodsPhotoView) {
            //商品照片
            arrayList = PhotoUtils.splitImages(record.getGoods_img());

            ImagePreviewActivity.start(b4(), arrayList, arrayList.size() - 1);
        } else if (v == goodsFullPhotoView) {
            //商品整体照片
            arrayList = PhotoUtils.splitImages(record.getGoods_full_img());
            ImagePreviewActivity.start(b4(), arrayList, arrayList.size() - 1);
        } else if (v == otherPhotoView) {
            //其他照片
            if (p0.k0(record.getContainerpic1())) {
                arrayList = PhotoUtils.splitImages(record.getContainerpic1());
                ImagePreviewActivity.start(b4(), arrayList, arrayList.size() - 1);
            } else toast("没有照片呀");
        } else if (v == shipPhotoView) {
            //船名照片
            arrayList = PhotoUtils.splitImages(record.getShip_img());
            ImagePreviewActivity.start(b4(), arrayList, arrayList.size() - 1);
        } else if (v == wharfPhotoView) {
            //靠泊照片
            arrayList = PhotoUtils.splitImages(record.getPort_img());
            ImagePreviewActivity.start(b4(), arrayList, arrayList.size() - 1);
        } else if (v==otherPhoto2View) {
            //其他照片2
            if (p0.k0(record.getContainerpic2())) {
                arrayList = PhotoUtils.splitImages(record.getContainerpic2());
                ImagePreviewActivity.start(b4(), arrayList, arrayList.size() - 1);
            } else toast("没有照片呀");
        }
    }


}
