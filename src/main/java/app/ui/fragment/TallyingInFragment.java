/*
 * Shows and submits the in-progress stage of a tallying job as six photo slots plus a commit
 * button. Record state arrives on the sticky "tallying_in" LiveEventBus channel and is merged with
 * a copy cached in an MMKV store opened per job id. showPhotos then draws the record. Photo lists
 * read back from the same store are folded into the record by refreshPhotoUrls. Tapping a slot
 * opens a two-item dialog handled by a per-slot listener. The commit button copies the record into
 * the request bean and posts it, but only after the before-stage gate has been opened.
 */
package app.ui.fragment;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.ui.activity.TallyingActivity;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tencent.mmkv.MMKV;

import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import app.api.request.SubmitTallyingRequest;
import net.sydalor.HttpData;
import app.base.BaseFragment2;
import app.location.PhotoUtils;
import app.ui.dialog.ItemSelectDialog;
import app.quamedor.model.TallyingUpBean;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class TallyingInFragment extends BaseFragment2<TallyingActivity> {

    /**
     * Working copy of the stage data; replaced by the cached copy when one exists, then patched
     * from bus events and photo refreshes, and read by the slot listeners through
     * getTallyingRecord.
     */
    private TallyingRecordBean tallyingRecord = new TallyingRecordBean();

    /**
     * Request body reused across submits; prepareSubmit overwrites its fields from tallyingRecord
     * each time, except id, which it only sets when the record has one.
     */
    private TallyingUpBean tallyingRequest = new TallyingUpBean();

    /**
     * Replaced wholesale on each "tallying_save_photo_in" event; it can become null when the
     * cached string is missing or does not parse.
     */
    private List<PhotoBean> photoList = new ArrayList<>();

    private AppCompatImageView goodsPhotoView;

    private TextView goodsBadgeView;

    private AppCompatImageView goodsFullPhotoView;

    private TextView goodsFullBadgeView;

    private AppCompatImageView otherPhotoView;

    private TextView otherBadgeView;

    private AppCompatImageView shipPhotoView;

    private TextView shipBadgeView;

    private AppCompatImageView wharfPhotoView;

    private TextView wharfBadgeView;

    private AppCompatImageView other2PhotoView;

    private TextView other2BadgeView;

    /**
     * Per-job MMKV store, null until the first "tallying_in" event arrives; the photo-refresh,
     * save and submit-success paths all read it, so they rely on that event coming first.
     */
    private MMKV photoCache;

    private SubmitButton commitButton;

    /**
     * Gate for submitting; only becomes true from the incoming record or a 0 on
     * "msg_tallying_before_complete", and nothing here sets it back to false.
     */
    private boolean tallyingBeforeComplete = false;

    public static TallyingInFragment newInstance() {
        return new TallyingInFragment();
    }

    /** Used by the photo item listeners. */
    public TallyingRecordBean getTallyingRecord() {
        return tallyingRecord;
    }

    @Override
    public void initData() {
        // Sticky observation replays the last posted record on registration, so a record posted
        // before this fragment existed is still applied.
        LiveEventBus.get("tallying_in", TallyingRecordBean.class).observeSticky(getAttachActivity(), new Observer<TallyingRecordBean>() {
            @Override
            public void onChanged(TallyingRecordBean tallyingRecordBean) {
                // Opens or reuses one store per tallying job id, so cached data never mixes
                // between jobs.
                photoCache = MMKV.mmkvWithID(tallyingRecordBean.getTallying_job_id());
                String key = null;
                // Type 0 selects the "lading" key and any other type the "unship" key; the save
                // observer and submit success use the same choice, so writes and this read stay
                // paired.
                if (tallyingRecordBean.getType() == 0) {
                    key = "lading_tallying_in";
                } else {
                    key = "unship_tallying_in";
                }
                // A missing or unparsable cache entry yields null, and then the fresh default
                // record is kept.
                if (JSON.parseObject(photoCache.decodeString(key), TallyingRecordBean.class) != null) {
                    tallyingRecord = JSON.parseObject(photoCache.decodeString(key), TallyingRecordBean.class);
                }

                // Identity and status fields always come from the incoming event and overwrite
                // whatever the cached copy held.
                tallyingRecord.setIs_submit(tallyingRecordBean.getIs_submit());
                tallyingRecord.setType(tallyingRecordBean.getType());
                tallyingRecord.setJobid(tallyingRecordBean.getJobid());
                tallyingRecord.setTallyingBeforeComplete(tallyingRecordBean.isTallyingBeforeComplete);
                tallyingRecord.setTallying_job_id(tallyingRecordBean.getTallying_job_id());
                tallyingBeforeComplete = tallyingRecord.isTallyingBeforeComplete;
                // For an already-completed record, its id is kept so the next submit carries it,
                // and the button is restyled green to mark the action as an edit.
                if (tallyingRecordBean.isComplete) {
                    tallyingRecord.isComplete = true;
                    tallyingRecord.setId(tallyingRecordBean.getId());
                    commitButton.setText("提交修改");
                    commitButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_round_selector_green));
                }
                showPhotos(tallyingRecord);
            }
        });

        // Unlike the other observers this one is bound to the fragment's own lifecycle, so it
        // stops when the fragment view goes away rather than the activity.
        LiveEventBus.get("msg_tallying_before_complete", Integer.class).observeSticky(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 0 opens the gate; any other value leaves the gate as it was.
                if (integer == 0) {
                    tallyingBeforeComplete = true;
                    tallyingRecord.setTallyingBeforeComplete(true);
                }
            }
        });

        // Runs after initView has filled these fields, since the listeners attach to the views
        // found there.
        setOnClickListener(commitButton, goodsPhotoView, goodsFullPhotoView, otherPhotoView, shipPhotoView, wharfPhotoView, other2PhotoView);

        LiveEventBus.get("tallying_save_photo_in", Integer.class).observeSticky(getAttachActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer msg) {
                String key = null;
                if (tallyingRecord.getType() == 0) {
                    key = "lading_photo_in";
                } else {
                    key = "unship_photo_in";
                }
                // The key follows tallyingRecord's type, so this must run after "tallying_in" has
                // set the type and opened photoCache.
                photoList = JSON.parseArray(photoCache.decodeString(key), PhotoBean.class);
                // An empty or absent list changes nothing, so the record keeps its previous photo
                // strings.
                if (photoList != null && photoList.size() > 0) {
                    refreshPhotoUrls();
                }
            }
        });

        // Plain observe, not sticky, so a save request posted before registration is not replayed.
        LiveEventBus.get("msg_tallying_save_in", Integer.class).observe(getAttachActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                String key = null;
                if (tallyingRecord.getType() == 0) {
                    key = "lading_tallying_in";
                } else {
                    key = "unship_tallying_in";
                }
                // Writes the whole record as JSON under the same key the "tallying_in" observer
                // restores from.
                photoCache.encode(key, JSON.toJSONString(tallyingRecord));
            }
        });
    }

    @Override
    public void initView() {
        goodsPhotoView = findViewById(R.id.img_tallying_goods_photo);
        goodsBadgeView = findViewById(R.id.tv_badge_goods_photo);

        goodsFullPhotoView = findViewById(R.id.img_tallying_goods_full_photo);
        goodsFullBadgeView = findViewById(R.id.tv_badge_goods_full_photo);

        otherPhotoView = findViewById(R.id.img_tallying_other_photo);
        otherBadgeView = findViewById(R.id.tv_badge_other_photo);

        shipPhotoView = findViewById(R.id.img_tallying_ship_photo);
        shipBadgeView = findViewById(R.id.tv_badge_ship_photo);

        wharfPhotoView = findViewById(R.id.img_tallying_wharf_photo);
        wharfBadgeView = findViewById(R.id.tv_badge_wharf_photo);

        other2PhotoView = findViewById(R.id.img_tallying_other2_photo);
        other2BadgeView = findViewById(R.id.tv_badge_other2_photo);

        commitButton = findViewById(R.id.btn_tallying_commit);
    }

    /**
     * Joins photo URLs with ";" and no trailing separator, e.g. ["a","b","c"] gives "a;b;c", one
     * item gives "a", and an empty list gives "".
     */
    private String joinPhotoUrls(List<PhotoBean> photos) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < photos.size(); i++) {
            if (i != (photos.size() - 1)) {
                builder.append(photos.get(i).getPhotoUrl());
                builder.append(";");
            } else {
                builder.append(photos.get(i).getPhotoUrl());
            }
        }
        return builder.toString();
    }

    /**
     * Sorts photoList into per-slot lists by each photo's flags and writes each non-empty list
     * into the matching record field.
     */
    private void refreshPhotoUrls() {
        List<PhotoBean> goodsPhotoList = new ArrayList<>();
        List<PhotoBean> goodsFullPhotoList = new ArrayList<>();
        List<PhotoBean> shipPhotoList = new ArrayList<>();
        List<PhotoBean> wharfPhotoList = new ArrayList<>();
        List<PhotoBean> otherPhotoList = new ArrayList<>();
        // The flags are checked independently, so one photo flagged for two slots lands in both
        // lists.
        for (PhotoBean photoBean : photoList) {
            if (photoBean.isGoodsPhotoSelect) {
                goodsPhotoList.add(photoBean);
            }

            if (photoBean.isGoodsFullPhotoSelect) {
                goodsFullPhotoList.add(photoBean);
            }

            if (photoBean.isShipPhotoSelect) {
                shipPhotoList.add(photoBean);
            }

            if (photoBean.isPortPhotoSelect) {
                wharfPhotoList.add(photoBean);
            }

            if (photoBean.isOtherPhotoSelect) {
                otherPhotoList.add(photoBean);
            }
        }
        // A slot with no flagged photos keeps its earlier string instead of being cleared.
        if (goodsPhotoList.size() > 0) {
            tallyingRecord.setGoods_img(joinPhotoUrls(goodsPhotoList));
        }

        if (goodsFullPhotoList.size() > 0) {
            tallyingRecord.setGoods_full_img(joinPhotoUrls(goodsFullPhotoList));
        }

        if (shipPhotoList.size() > 0) {
            tallyingRecord.setShip_img(joinPhotoUrls(shipPhotoList));
        }

        if (wharfPhotoList.size() > 0) {
            tallyingRecord.setPort_img(joinPhotoUrls(wharfPhotoList));
        }

        // The "other" flag fills containerpic1, shown in otherPhotoView; containerpic2 (other2) is
        // never set here.
        if (otherPhotoList.size() > 0) {
            tallyingRecord.setContainerpic1(joinPhotoUrls(otherPhotoList));
        }
        // Redraws all six slots from the updated record so badges and thumbnails match the new
        // strings.
        showPhotos(tallyingRecord);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying_in_fragment;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        new ArrayList<>();
        // Dialog items: position 0 starts photo selection and position 1 previews, which is the
        // order each slot listener checks in onItemClick.
        List<String> items = new ArrayList<>();
        items.add("拍照选择");
        items.add("查看照片");
        switch (view.getId()) {
            case R.id.img_tallying_goods_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                        .setList(items)
                        .setListener(new GoodsPhotoListener.InFragment(this))
                        .show();
                break;
            case R.id.img_tallying_goods_full_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                        .setList(items)
                        .setListener(new GoodsFullPhotoListener.InFragment(this))
                        .show();
                break;
            case R.id.img_tallying_other_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                        .setList(items)
                        .setListener(new OtherPhotoListener.InFragment(this))
                        .show();
                break;
            case R.id.img_tallying_ship_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                        .setList(items)
                        .setListener(new ShipPhotoListener.InFragment(this))
                        .show();
                break;
            case R.id.img_tallying_wharf_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                        .setList(items)
                        .setListener(new WharfPhotoListener(this))
                        .show();
                break;
            case R.id.img_tallying_other2_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                        .setList(items)
                        .setListener(new Other2PhotoListener.InFragment(this))
                        .show();
                break;
            case R.id.btn_tallying_commit:
                // prepareSubmit either fills tallyingRequest and returns true, or shows a toast
                // and returns false without sending anything.
                if (prepareSubmit()) {
                    submitTallying();
                } else {
                    // On refusal the button shows its error state after a one-second delay, for
                    // 2000 ms.
                    postDelayed(this::disableCommitTemporarily, 1000);
                }
                break;
        }
    }

    /**
     * Returns false while the before-stage gate is closed; otherwise it copies all six photo
     * strings and the job fields from the record into the reused request.
     */
    private boolean prepareSubmit() {
        if(!tallyingBeforeComplete){
            toast("请先完成理货前数据提交");
            return false;
        }
        tallyingRequest.goods_img = tallyingRecord.getGoods_img();
        tallyingRequest.goods_full_img = tallyingRecord.getGoods_full_img();
        tallyingRequest.ship_img = tallyingRecord.getShip_img();
        tallyingRequest.port_img = tallyingRecord.getPort_img();
        tallyingRequest.containerpic1 = tallyingRecord.getContainerpic1();
        tallyingRequest.containerpic2 = tallyingRecord.getContainerpic2();
        tallyingRequest.is_submit = tallyingRecord.getIs_submit();
        tallyingRequest.type = tallyingRecord.getType();
        tallyingRequest.jobid = tallyingRecord.getJobid();
        tallyingRequest.tallying_job_id  = tallyingRecord.getTallying_job_id();
        // An empty id is not copied, so a record without an id leaves whatever id the request
        // already holds, which is null on first use.
        if(StringUtils.isNotEmpty(tallyingRecord.getId())){
            tallyingRequest.id = tallyingRecord.getId();
        }
        return true;
    }


    /**
     * Shows the button's error state for 2000 ms.
     */
    private void disableCommitTemporarily() {
        commitButton.showError(2000);
    }

    /**
     * Posts the prepared request with a null detail list; the activity is cast to OnHttpListener
     * for the callback, and the button moves through progress, then success or error.
     */
    private void submitTallying() {
        EasyHttp.post(this)
                .api(new SubmitTallyingRequest()
                        .setTalling(tallyingRequest)
                        .setDetailList(null)
                ).request(new HttpCallback<HttpData<ResponseData>>((OnHttpListener) getAttachActivity()) {
            @Override
            public void onSucceed(HttpData<ResponseData> responseDataHttpData) {
                commitButton.showSucceed();
                // Both channels get 2 so that other observers can refresh their lists and mark
                // this stage done.
                LiveEventBus.get("msg_tallying_refresh").post(2);
                LiveEventBus.get("msg_tallying_in_complete").post(2);
                // The server message is preferred, and the fixed text is shown only when it is
                // empty.
                if (StringUtils.isNotEmpty(responseDataHttpData.getMessage())) {
                    toast(responseDataHttpData.getMessage());
                } else {
                    toast("理货中已提交");
                }
                // Caches the submitted record under the same type-based key the restore path
                // reads, so reopening the job shows what was sent.
                String key = null;
                if(tallyingRecord.getType() == 0){
                    key = "lading_tallying_in";
                }else{
                    key = "unship_tallying_in";
                }
                photoCache.encode(key, JSON.toJSONString(tallyingRecord));
                // Returns the button to its idle state 2 s after the success display.
                postDelayed(this::resetCommit,2000);

            }
            @Override
            public void onStart(Call call) {
                super.onStart(call);
                commitButton.showProgress();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // After a failure, waits 1 s and then shows the error state for 3000 ms.
                postDelayed(this::enableCommitDelayed,1000);
            }

            private void resetCommit(){
                commitButton.reset();
            }

            private void enableCommitDelayed(){
                commitButton.showError(3000);
            }
        });
    }

    /**
     * Applies the same rule to each of the six slots: a non-empty string loads the image from
     * PhotoUtils.fullPhotoUrl with 4 dp corners and a count badge, and an empty one shows the
     * camera icon with 10 dp corners and hides the badge.
     */
    private void showPhotos(TallyingRecordBean result) {
        if (StringUtils.isNotEmpty(result.getGoods_img())) {
            // Corner radius is in dp converted to px and truncated to int, e.g. 4 dp at density
            // 2.75 gives 11.0 px, so a radius of 11.
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(result.getGoods_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                    .into(goodsPhotoView);
            goodsBadgeView.setVisibility(View.VISIBLE);
            // Badge text is PhotoUtils.countPhotos of the same stored string that feeds the
            // thumbnail.
            goodsBadgeView.setText(String.valueOf(PhotoUtils.countPhotos(result.getGoods_img())));
        }else{
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics()))))
                    .into(goodsPhotoView);
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // when a count appears.
            goodsBadgeView.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isNotEmpty(result.getGoods_full_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(result.getGoods_full_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                    .into(goodsFullPhotoView);
            goodsFullBadgeView.setVisibility(View.VISIBLE);
            goodsFullBadgeView.setText(String.valueOf(PhotoUtils.countPhotos(result.getGoods_full_img())));
        }else{
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics()))))
                    .into(goodsFullPhotoView);
            goodsFullBadgeView.setVisibility(View.INVISIBLE);
        }

        // containerpic1 is drawn into the "other" slot.
        if (StringUtils.isNotEmpty(result.getContainerpic1())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(result.getContainerpic1()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                    .into(otherPhotoView);
            otherBadgeView.setVisibility(View.VISIBLE);
            otherBadgeView.setText(String.valueOf(PhotoUtils.countPhotos(result.getContainerpic1())));
        }else{
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics()))))
                    .into(otherPhotoView);
            otherBadgeView.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isNotEmpty(result.getShip_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(result.getShip_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                    .into(shipPhotoView);
            shipBadgeView.setVisibility(View.VISIBLE);
            shipBadgeView.setText(String.valueOf(PhotoUtils.countPhotos(result.getShip_img())));
        }else{
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics()))))
                    .into(shipPhotoView);
            shipBadgeView.setVisibility(View.INVISIBLE);
        }

        // port_img feeds the wharf slot, the same field WharfPhotoListener previews.
        if (StringUtils.isNotEmpty(result.getPort_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(result.getPort_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                    .into(wharfPhotoView);
            wharfBadgeView.setVisibility(View.VISIBLE);
            wharfBadgeView.setText(String.valueOf(PhotoUtils.countPhotos(result.getPort_img())));
        }else{
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics()))))
                    .into(wharfPhotoView);
            wharfBadgeView.setVisibility(View.INVISIBLE);
        }

        // containerpic2 is drawn into the "other2" slot.
        if (StringUtils.isNotEmpty(result.getContainerpic2())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(result.getContainerpic2()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                    .into(other2PhotoView);
            other2BadgeView.setVisibility(View.VISIBLE);
            other2BadgeView.setText(String.valueOf(PhotoUtils.countPhotos(result.getContainerpic2())));
        }else{
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics()))))
                    .into(other2PhotoView);
            other2BadgeView.setVisibility(View.INVISIBLE);
        }
    }
}
