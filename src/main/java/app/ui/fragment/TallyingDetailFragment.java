/*
 * Shows a finished tallying record read-only: the text inputs are disabled, the submit button is
 * hidden, and the screen is filled from the record delivered by the sticky LiveEventBus event
 * "tallying_finish". initView must bind the views before initData runs, because initData disables
 * them and the observer writes into them. Each photo field of the record is a string that
 * PhotoUtils turns into a URL for the thumbnail, a photo count for the badge and a URL list for
 * preview. The received record is kept in the record field so onClick can open the photos behind
 * the tapped thumbnail; the inventory photo comes from the first entry of the record's details
 * list.
 */
package app.ui.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.base.BaseFragment2;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import app.location.PhotoUtils;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.ui.activity.HistoryTallying2Activity;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.model.PhotoBean;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>desc  : 理货信息记录
 * </p>
 */
public final class TallyingDetailFragment extends BaseFragment2<HistoryTallying2Activity>  {


    public static TallyingDetailFragment newInstance() {
        return new TallyingDetailFragment();
    }


    @Override
    public void initData() {
        // Inputs are disabled before the observer is attached, so the fields are already read-only
        // when the first record is written into them.
        disableInputs();

        //接受广播
        LiveEventBus
                .get("tallying_finish", TallyingRecordBean.class)
                .observeSticky(getAttachActivity(), new Observer<TallyingRecordBean>() {
                    @Override
                    public void onChanged(TallyingRecordBean bean) {
                        // Stored first so that applyPhotos, applyGoodsDetails and later clicks all
                        // read the same record.
                        record = bean;
                        // Each part is added only when it is non-empty; for name "Steel", number
                        // "12" and weight "3.5" the field reads "Steel  12件  3.5吨", and with only
                        // a weight it reads "3.5吨".
                        StringBuilder goodsWeightText = new StringBuilder();
                        if (StringUtils.isNotEmpty(bean.getGoods_name())){
                            goodsWeightText.append(bean.getGoods_name());
                        }
                        if (StringUtils.isNotEmpty(bean.getGoods_number())){
                            goodsWeightText.append("  ").append(bean.getGoods_number()).append("件  ");
                        }
                        if (StringUtils.isNotEmpty(bean.getGoods_weight())){
                            goodsWeightText.append(bean.getGoods_weight()).append("吨");
                        }
                        goodsWeightInput.setText(goodsWeightText.toString());

                        applyPhotos(record);
                        applyGoodsDetails(record);


                    }
                });

        // Registers the six record photo thumbnails and the inventory thumbnail, so taps reach
        // onClick, which tells them apart by view identity.
        setOnClickListener(goodsPhoto,goodsFullPhoto,otherPhoto,weighPhoto,signPhoto,otherPhoto2,inventoryPhoto);

    }

    private void disableInputs(){
        goodsWeightInput.setEnabled(false);
        commitButton.setVisibility(View.INVISIBLE);
        goodsBreakageText.setEnabled(false);
        goodsNumInput.setEnabled(false);
        weighingInput.setEnabled(false);
    }

    private void applyGoodsDetails(TallyingRecordBean bean){
        // A record without details leaves the breakage, count, weighing and inventory views as
        // they were.
        if (bean.getDetails() == null){
            return;
        }

        // Only the first details entry is read; the damage degree is shown as the text from
        // PhotoUtils.photoStatusText and kept in goodsDetail.
        if(bean.getDetails().get(0).getGoodsDamageDegree() != null){
            goodsBreakageText.setText(PhotoUtils.photoStatusText(bean.getDetails().get(0).getGoodsDamageDegree()));
            goodsDetail.goods_damage_degree = bean.getDetails().get(0).getGoodsDamageDegree();
        }

        if(bean.getDetails().get(0).getWeighingWeight() != null){
            weighingLayout.setVisibility(View.VISIBLE);
            weighingInput.setText(String.valueOf(bean.getDetails().get(0).getWeighingWeight()));
        }else{
            // The whole weighing row is hidden when the record has no weighing weight. When there
            // is one, the row is made visible again.
            weighingLayout.setVisibility(View.GONE);
        }

        // The count is a non-string value, so it is turned into text with String.valueOf before
        // being shown.
        if( bean.getDetails().get(0).getGoodsNumber() != null){
            goodsNumInput.setText(String.valueOf(bean.getDetails().get(0).getGoodsNumber()));
        }

        // The container picture is copied into goodsDetail first because loadContainerPhoto reads
        // it from there, not from the record.
        if(StringUtils.isNotEmpty(bean.getDetails().get(0).getContainerPic())){
            goodsDetail.container_pic= bean.getDetails().get(0).getContainerPic();
            loadContainerPhoto();
        }
    }

    /**
     * Handles six photo slots the same way: a non-empty field loads its photo with 4dp rounded
     * corners and shows a badge with its photo count; an empty field shows the camera icon with
     * 10dp corners and hides the badge.
     */
    private void applyPhotos(TallyingRecordBean record){

        if (StringUtils.isNotEmpty(record.getGoods_img())){

            // While the network photo loads the camera icon is shown, and a failed load shows the
            // scan photo icon instead.
            ImageLoader
                    .with(this)
                    .load(PhotoUtils.fullPhotoUrl(record.getGoods_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(goodsPhoto);
            // The badge is made visible here because an earlier empty record may have hidden it.
            goodsPhotoBadge.setVisibility(View.VISIBLE);

            // The badge text is the number of photos PhotoUtils.countPhotos finds in the field
            // string.
            goodsPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(record.getGoods_img())));


        } else {

            ImageLoader
                    .with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(goodsPhoto);
            // INVISIBLE keeps the badge's space in the layout, so the thumbnail does not shift
            // when the badge disappears.
            goodsPhotoBadge.setVisibility(View.INVISIBLE);
        }



        // Ship photo slot, filled into the full-goods thumbnail.
        if (StringUtils.isNotEmpty(record.getShip_img())){

            ImageLoader
                    .with(this)
                    .load(PhotoUtils.fullPhotoUrl(record.getShip_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(goodsFullPhoto);
            goodsFullPhotoBadge.setVisibility(View.VISIBLE);

            goodsFullPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(record.getShip_img())));


        } else {

            ImageLoader
                    .with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(goodsFullPhoto);
            goodsFullPhotoBadge.setVisibility(View.INVISIBLE);
        }



        // Slot for the first container photo field.
        if (StringUtils.isNotEmpty(record.getContainerpic1())){

            ImageLoader
                    .with(this)
                    .load(PhotoUtils.fullPhotoUrl(record.getContainerpic1()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(otherPhoto);
            otherPhotoBadge.setVisibility(View.VISIBLE);

            otherPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(record.getContainerpic1())));


        } else {

            ImageLoader
                    .with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(otherPhoto);
            otherPhotoBadge.setVisibility(View.INVISIBLE);
        }



        // Slot for the weighing photo field.
        if (StringUtils.isNotEmpty(record.getWeigh_img())){

            ImageLoader
                    .with(this)
                    .load(PhotoUtils.fullPhotoUrl(record.getWeigh_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(weighPhoto);
            weighPhotoBadge.setVisibility(View.VISIBLE);

            weighPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(record.getWeigh_img())));


        } else {

            ImageLoader
                    .with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(weighPhoto);
            weighPhotoBadge.setVisibility(View.INVISIBLE);
        }



        // Slot for the signature photo field.
        if (StringUtils.isNotEmpty(record.getSign_img())){

            ImageLoader
                    .with(this)
                    .load(PhotoUtils.fullPhotoUrl(record.getSign_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(signPhoto);
            signPhotoBadge.setVisibility(View.VISIBLE);

            signPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(record.getSign_img())));
        } else {

            ImageLoader
                    .with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(signPhoto);
            signPhotoBadge.setVisibility(View.INVISIBLE);
        }



        // Slot for the second container photo field.
        if (StringUtils.isNotEmpty(record.getContainerpic2())){

            ImageLoader
                    .with(this)
                    .load(PhotoUtils.fullPhotoUrl(record.getContainerpic2()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(otherPhoto2);
            otherPhoto2Badge.setVisibility(View.VISIBLE);

            otherPhoto2Badge.setText(String.valueOf(PhotoUtils.countPhotos(record.getContainerpic2())));
        } else {

            ImageLoader
                    .with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(otherPhoto2);
            otherPhoto2Badge.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.tallying_finish_fragment;
    }
    private TallyingUpBean presenter = new TallyingUpBean();
    private TallyingGoodsUpBean goodsDetail = new TallyingGoodsUpBean();
    private List<TallyingGoodsUpBean> goodsList = new ArrayList<>();
    private List<PhotoBean> photoList = new ArrayList<>();
    /**
     * Starts as an empty bean, so onClick has an object to read before any event arrives; the
     * observer replaces it with each delivered record.
     */
    private TallyingRecordBean record = new TallyingRecordBean();


    /**
     * Each thumbnail below is paired with a TextView badge that shows how many photos lie behind
     * it.
     */
    private AppCompatImageView  goodsPhoto;
    private TextView            goodsPhotoBadge;

    private AppCompatImageView  goodsFullPhoto;
    private TextView            goodsFullPhotoBadge;

    private AppCompatImageView  otherPhoto;
    private TextView            otherPhotoBadge;

    private AppCompatImageView  weighPhoto;
    private TextView            weighPhotoBadge;

    private AppCompatImageView  signPhoto;
    private TextView            signPhotoBadge;

    private AppCompatImageView  otherPhoto2;
    private TextView            otherPhoto2Badge;

    private EditText            goodsWeightInput;

    private TextView goodsBreakageText;
    private SubmitButton commitButton;

    private ClearEditText goodsNumInput;
    private ClearEditText weighingInput;
    private AppCompatImageView inventoryPhoto;
    private TextView inventoryBadge;
    /**
     * Holds the weighing row, which applyGoodsDetails shows or hides depending on the first
     * detail's weighing weight.
     */
    private RelativeLayout weighingLayout;

    @Override
    public void initView() {
        goodsPhoto = findViewById(R.id.img_tallying_goods_photo);
        goodsPhotoBadge = findViewById(R.id.tv_badge_goods_photo);

        goodsFullPhoto = findViewById(R.id.img_tallying_goods_full_photo);
        goodsFullPhotoBadge = findViewById(R.id.tv_badge_goods_full_photo);

        otherPhoto = findViewById(R.id.img_tallying_other_photo);
        otherPhotoBadge = findViewById(R.id.tv_badge_other_photo);

        weighPhoto = findViewById(R.id.img_tallying_weigh_photo);
        weighPhotoBadge = findViewById(R.id.tv_badge_weigh_photo);

        signPhoto = findViewById(R.id.img_tallying_sign_photo);
        signPhotoBadge = findViewById(R.id.tv_badge_sign_photo);

        otherPhoto2 = findViewById(R.id.img_tallying_other2_photo);
        otherPhoto2Badge = findViewById(R.id.tv_badge_other2_photo);

        goodsWeightInput = findViewById(R.id.et_tallying_goods_weight);

        goodsBreakageText = findViewById(R.id.tv_tallying_goods_breakage);
        commitButton = findViewById(R.id.btn_tallying_commit);
        goodsNumInput = findViewById(R.id.et_tallying_goods_num);
        weighingInput = findViewById(R.id.et_tallying_weighing);

        inventoryPhoto = findViewById(R.id.iv_tallying_inventory);
        inventoryBadge = findViewById(R.id.tv_badge_tallying_inventory);

        // The weighing row is kept as a whole so its label and input are hidden together.
        weighingLayout = findViewById(R.id.rl_tallying_weighing);
    }

    /**
     * Each tapped thumbnail opens ImagePreviewActivity on the URL list for its own record field,
     * or shows a toast when that field is empty; taps on other views do nothing.
     */
    @Override
    public void onClick(View v) {
        // Replaced by the URL list of the matching field; the empty default is only used when no
        // branch matches.
        List<String> imgs = new ArrayList<>();
        if (v == goodsPhoto){
            if (StringUtils.isNotEmpty(record.getGoods_img())){
                imgs = PhotoUtils.photoUrls(record.getGoods_img());
                // The start index is size minus one, so the preview opens on the last photo in the
                // list.
                ImagePreviewActivity.start(getAttachActivity(),imgs,imgs.size()-1);
            } else {
                toast("没有照片呀");
            }

        }else if (v == goodsFullPhoto){
            if (StringUtils.isNotEmpty(record.getShip_img())){
                imgs = PhotoUtils.photoUrls(record.getShip_img());
                ImagePreviewActivity.start(getAttachActivity(),imgs,imgs.size()-1);
            } else {
                toast("没有照片呀");
            }

        }else if (v == otherPhoto){
            if (StringUtils.isNotEmpty(record.getContainerpic1())){
                imgs = PhotoUtils.photoUrls(record.getContainerpic1());
                ImagePreviewActivity.start(getAttachActivity(),imgs,imgs.size()-1);
            } else {
                toast("没有照片呀");
            }

        }else if (v == signPhoto){
            if (StringUtils.isNotEmpty(record.getSign_img())){
                imgs = PhotoUtils.photoUrls(record.getSign_img());
                ImagePreviewActivity.start(getAttachActivity(),imgs,imgs.size()-1);
            } else {
                toast("没有照片呀");
            }

        }else if (v == weighPhoto){
            if (StringUtils.isNotEmpty(record.getWeigh_img())){
                imgs = PhotoUtils.photoUrls(record.getWeigh_img());
                ImagePreviewActivity.start(getAttachActivity(),imgs,imgs.size()-1);
            } else {
                toast("没有照片呀");
            }

        }else if (v == otherPhoto2){
            if (StringUtils.isNotEmpty(record.getContainerpic2())){
                imgs = PhotoUtils.photoUrls(record.getContainerpic2());
                ImagePreviewActivity.start(getAttachActivity(),imgs,imgs.size()-1);
            } else {
                toast("没有照片呀");
            }

        }else if (v == inventoryPhoto){

            // The inventory preview reads the first details entry of the record directly, checking
            // first that the details list exists.
            if (record.getDetails() != null
                    && StringUtils.isNotEmpty(record.getDetails().get(0).getContainerPic())){
                imgs = PhotoUtils.photoUrls(record.getDetails().get(0).getContainerPic());
                ImagePreviewActivity.start(getAttachActivity(),imgs,imgs.size()-1);
            } else {
                toast("没有照片呀");
            }

        }
    }

    /**
     * Draws the inventory thumbnail from goodsDetail.container_pic: with a picture it loads the
     * photo with 4dp corners and shows its count, otherwise it shows the scan photo icon with 10dp
     * corners and hides the badge.
     */
    private void loadContainerPhoto(){
        if (StringUtils.isNotEmpty(goodsDetail.container_pic)){

            ImageLoader
                    .with(this)
                    .load(PhotoUtils.fullPhotoUrl(goodsDetail.container_pic))
                    .placeholder(R.drawable.scankit_ic_photo)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(inventoryPhoto);
            inventoryBadge.setVisibility(View.VISIBLE);

            inventoryBadge.setText(String.valueOf(PhotoUtils.countPhotos(goodsDetail.container_pic)));
        }else{

            ImageLoader
                    .with(this)
                    .load(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(inventoryPhoto);
            inventoryBadge.setVisibility(View.INVISIBLE);
        }
    }

}
