/*
 * Drives the finish step of a tallying job. A sticky tallying_finish event brings the record, and
 * a saved copy is restored from an MMKV store named by the job id. The form then shows six
 * photo-category thumbnails, damage degree, count, weighing weight and container photos. Container
 * photos go camera, Luban compression, upload, and each returned URL is appended to
 * goodsInfo.container_pic. Submitting runs checkSubmittable, which copies recordBean and form
 * values into submitParams and goodsList; submitTallying then posts them and stores recordBean in
 * MMKV on success. Clicks pass a repeated-click guard before handleItemClick, and kv is set only
 * by the tallying_finish event that later observers read.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.hjq.http.request.PostRequest;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.TallyingRecordGoodsBean;
import com.tordatro.fingershipowner.ui.activity.TallyingActivity;
import com.tordatro.fingershipowner.ui.model.LocationBean;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tordatro.fingershipowner.ui.popup.PhotoDeletePopup;
import com.tencent.mmkv.MMKV;

import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import app.base.BaseFragment2;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.HttpData;
import app.api.request.SubmitTallyingRequest;
import app.api.request.UploadFileRequest;
import com.tordatro.fingershipowner.http.response.ResponseData;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.MultiSelectDialog;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import app.location.LocationHelper;
import app.location.PhotoUtils;

import dev.utils.app.PathUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Listener classes in this package reach its private state only through the public static
 * accessors near the end, each taking the fragment as its first argument.
 */
public final class TallyingFinishFragment2 extends BaseFragment2<TallyingActivity> {
    private SubmitButton submitButton;
    /**
     * Per-job MMKV store, opened from the tallying job id when tallying_finish arrives. It holds
     * the record JSON and the photo-list JSON under type-specific keys, and stays null until then.
     */
    private MMKV kv;
    private AppCompatImageView goodsPhotoView;
    private TextView goodsPhotoBadge;
    private AppCompatImageView goodsFullPhotoView;
    private TextView goodsFullPhotoBadge;
    private AppCompatImageView otherPhotoView;
    private TextView otherPhotoBadge;
    private AppCompatImageView weighPhotoView;
    private TextView weighPhotoBadge;
    private AppCompatImageView signPhotoView;
    private TextView signPhotoBadge;
    private AppCompatImageView other2PhotoView;
    private TextView other2PhotoBadge;
    private EditText goodsWeightEdit;
    private ClearEditText weighingEdit;
    private ClearEditText goodsNumEdit;
    private TextView goodsBreakageText;
    private AppCompatImageView inventoryView;
    private TextView inventoryBadge;
    private PhotoDeletePopup photoDeletePopup;
    /**
     * Request header sent by submitTallying; checkSubmittable refills it from recordBean before
     * every submit.
     */
    private TallyingUpBean submitParams = new TallyingUpBean();
    /**
     * The single goods entry being edited. container_pic holds uploaded photo URLs joined by ";",
     * and goods_damage_degree is 0 for intact or 1 for slight damage as set by
     * BreakageDialogListener; bindRecordFields also restores it from a saved record.
     */
    private TallyingGoodsUpBean goodsInfo = new TallyingGoodsUpBean();
    /**
     * Created lazily in onLocationPermissionGranted and released in onDestroy; it is null until
     * that method runs.
     */
    private LocationHelper loadingDialog;
    /**
     * Detail list sent with the header; checkSubmittable clears it before adding goodsInfo, so it
     * holds that one object.
     */
    private List<TallyingGoodsUpBean> goodsList = new ArrayList<>();

    /**
     * Photos saved by the photo page, read from kv as JSON; each PhotoBean carries flags for the
     * categories it was ticked into.
     */
    private List<PhotoBean> photoList = new ArrayList<>();
    /**
     * The record being finished. The tallying_finish observer may replace it with a copy saved in
     * kv, and the save and submit paths write it back there as JSON.
     */
    private TallyingRecordBean recordBean = new TallyingRecordBean();
    /**
     * Latest successful fix from LocationCallback. Until one arrives it is a default LocationBean,
     * whose coordinates then caption camera photos.
     */
    private LocationBean location = new LocationBean();
    /**
     * Gate for submitting: copied from the record on each tallying_finish event, and set true by a
     * msg_tallying_in_complete value of 2.
     */
    private boolean inComplete = false;//理货作业是否完毕

    /**
     * Static join point parts for P4 and onClick, built once in the static initializer and reused
     * for every call.
     */
    private static JoinPoint.StaticPart locationJoinPoint;
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Annotations found by reflection on first use and cached, so getDeclaredMethod runs at most
     * once per method.
     */
    private static Annotation permissionAnnotation;
    private static Annotation clickAnnotation;

    static {
        // Both join point parts must exist before any instance calls P4 or onClick, since those
        // hand them to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // onClickAdvice builds its repeated-click tag from the declaring type and method name
        // given to clickJoinPoint here, so changing these strings changes that tag.
        Factory jpf = new Factory("TallyingFinishFragment.java", TallyingFinishFragment2.class);

        locationJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("2", "getLocation", "e.o.a.h.d.h1", "", "", "", "void"), 241);
        clickJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "e.o.a.h.d.h1", "android.view.View", "view", "", "void"), 393);
    }

    /**
     * Compresses a camera photo with Luban into the app cache directory, then passes the result to
     * uploadPhoto. The progress dialog shown at start is hidden on a compression error or when the
     * upload ends.
     */
    private void compressPhoto(File file) {
        Luban.with(getAttachActivity())
                .load(file)                                   		// 传人要压缩的图片
                .ignoreBy(2048)                                  	// 设置忽略大小
                .setTargetDir(PathUtils.getInternal().getAppCachePath())   // 设置压缩后文件存储位置
                .filter(	                                       	// 设置压缩过滤器，什么样的图片不进行压缩
                        new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // True means compress: an empty path, or a name ending in .gif in
                                // any case such as IMG.GIF, is left as it is.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                .setCompressListener(new OnCompressListener() {         //设置回调
                    @Override
                    public void onStart() {
                        // The dialog stays open across compression and upload; only onError here
                        // or uploadPhoto's onEnd hides it.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No upload follows a compression failure, so container_pic is unchanged.
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                }).launch();    //启动压缩
    }

    /**
     * Posts the file to the upload endpoint. The response message is taken as the stored photo URL
     * and appended to goodsInfo.container_pic, after which the thumbnail and badge are redrawn.
     */
    private void uploadPhoto(File file) {
        PostRequest post = EasyHttp.post(this)
                .api(new UploadFileRequest()
                        .setFile(file));
        // The host activity must implement OnHttpListener, or this cast throws ClassCastException.
        post.request(new HttpCallback<HttpData<String>>((OnHttpListener) getAttachActivity()) {

            @Override
            public void onEnd(Call call) {
                // onEnd runs after success and failure alike, closing the dialog opened in
                // compressPhoto's onStart.
                hideDialog();
                super.onEnd(call);

            }

            @Override
            public void onSucceed(HttpData<String> data) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPhotoUrl(data.getMessage());
                photoBean.setTimestamp(System.currentTimeMillis());
                // Appending with ";": "a.jpg" plus an upload of "b.jpg" gives "a.jpg;b.jpg". An
                // empty value takes the URL alone, so no leading separator appears.
                if (StringUtils.isNotEmpty(goodsInfo.container_pic)) {
                    goodsInfo.container_pic = goodsInfo.container_pic + ";" + photoBean.getPhotoUrl();
                } else {
                    goodsInfo.container_pic = photoBean.getPhotoUrl();
                }
                refreshContainerPhoto();
                // The local compressed file is deleted only after a successful upload.
                FileUtils.deleteFile(file);
            }
        });
    }

    public static TallyingFinishFragment2 newInstance() {
        return new TallyingFinishFragment2();
    }

    /**
     * Joins URLs with ";" and no trailing separator: [a, b, c] gives "a;b;c", one photo gives just
     * its URL, and an empty list gives an empty string.
     */
    private String joinPhotoPaths(List<PhotoBean> photo_list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0;i<photo_list.size();i++){
            if(i!=photo_list.size()-1){
                stringBuilder.append(photo_list.get(i).getPhotoUrl()).append(";");
            }else {
                stringBuilder.append(photo_list.get(i).getPhotoUrl());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 定位权限申请
     */
    @PermissionCheck(value = "android.permission.ACCESS_FINE_LOCATION")
    private void P4() {

        // Instead of running a body, builds a join point for this call and hands it, with the
        // fine-location PermissionCheck annotation, to PermissionsAspect's around advice.
        try {
            JoinPoint joinPoint = Factory.makeJP(locationJoinPoint, this, this);
            PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint
                    = new ContractOpTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                // Reading the annotation needs the method name "P4"; renaming the method makes
                // getDeclaredMethod throw, which rethrow passes on.
                annotation = TallyingFinishFragment2.class.getDeclaredMethod("P4").getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Starts location updates. It reuses the LocationHelper if one exists, runs init(true) and
     * startLocation, then attaches a new LocationCallback that stores each fix in location.
     */
    public static final void onLocationPermissionGranted(TallyingFinishFragment2 imp, JoinPoint jp) {
        if (imp.loadingDialog == null) {
            imp.loadingDialog = new LocationHelper(imp.requireContext());
        }
        imp.loadingDialog.init(true);
        imp.loadingDialog.startLocation();
        imp.loadingDialog.setCallback(new LocationCallback(imp));
    }

    /**
     * Sorts photoList into six category buckets by their flags, joins each non-empty bucket into
     * the matching recordBean field, then redraws the thumbnails. A photo ticked in two categories
     * lands in both.
     */
    private void collectPhotoPaths() {
        List<PhotoBean> good_img = new ArrayList<>();
        List<PhotoBean> goods_full_img = new ArrayList<>();
        List<PhotoBean> weigh_img = new ArrayList<>();
        List<PhotoBean> sign_img = new ArrayList<>();
        List<PhotoBean> other_img = new ArrayList<>();
        List<PhotoBean> other2_img = new ArrayList<>();
        for (PhotoBean p : photoList) {
            if (p.isGoodsPhotoSelect) {
                good_img.add(p);
            }
            if (p.isGoodsFullPhotoSelect) {
                goods_full_img.add(p);
            }
            if (p.isWeightPhotoSelect) {
                weigh_img.add(p);
            }
            if (p.isSignPhotoSelect) {
                sign_img.add(p);
            }
            if (p.isOtherPhotoSelect) {
                other_img.add(p);
            }
            if (p.isOther2PhotoSelect) {
                other2_img.add(p);
            }
        }
        // Only non-empty buckets overwrite recordBean, so a category with no ticked photos keeps
        // the value it already had, such as one restored from kv.
        if (good_img.size() > 0) {
            recordBean.setGoods_img(joinPhotoPaths(good_img));
        }
        if (goods_full_img.size() > 0) {
            recordBean.setGoods_full_img(joinPhotoPaths(goods_full_img));
        }
        if (weigh_img.size() > 0) {
            recordBean.setWeigh_img(joinPhotoPaths(weigh_img));
        }
        if (sign_img.size() > 0) {
            recordBean.setSign_img(joinPhotoPaths(sign_img));
        }
        if (other_img.size() > 0) {
            recordBean.setContainerpic1(joinPhotoPaths(other_img));
        }
        // Photos ticked as "other2" on the photo page fill containerpic2 (slip E-11: they were dropped).
        if (other2_img.size() > 0) {
            recordBean.setContainerpic2(joinPhotoPaths(other2_img));
        }
        refreshPhotoViews(recordBean);
    }

    /**
     * Copies the form into recordBean's first detail entry, or creates a one-entry list when
     * details is null or empty; the save and submit paths call it before writing recordBean to kv.
     * An empty field stores null, and text that is not a number makes parseInt or parseDouble
     * throw NumberFormatException.
     */
    public void syncGoodsInfo() {
        if (recordBean.getDetails() != null && recordBean.getDetails().size() > 0) {
            if (StringUtils.isNotEmpty(goodsNumEdit.getText().toString())) {
                // Only entry 0 is updated; any further entries keep their values.
                recordBean.getDetails().get(0).setGoodsNumber(Integer.parseInt(goodsNumEdit.getText().toString()));
            } else {
                recordBean.getDetails().get(0).setGoodsNumber(null);
            }
            if (StringUtils.isNotEmpty(weighingEdit.getText().toString())) {
                recordBean.getDetails().get(0).setWeighingWeight(Double.parseDouble(weighingEdit.getText().toString()));
            } else {
                recordBean.getDetails().get(0).setWeighingWeight(null);
            }
            // container_pic and the damage degree come from goodsInfo, not from the form, so they
            // reflect uploads, popup deletions and the breakage dialog.
            recordBean.getDetails().get(0).setContainerPic(goodsInfo.container_pic);
            recordBean.getDetails().get(0).setGoodsDamageDegree(goodsInfo.goods_damage_degree);
        } else {
            List<TallyingRecordGoodsBean> lists = new ArrayList<>();
            TallyingRecordGoodsBean bean = new TallyingRecordGoodsBean();
            if (StringUtils.isNotEmpty(goodsNumEdit.getText().toString())) {
                bean.setGoodsNumber(Integer.parseInt(goodsNumEdit.getText().toString()));
            } else {
                bean.setGoodsNumber(null);
            }
            if (StringUtils.isNotEmpty(weighingEdit.getText().toString())) {
                bean.setWeighingWeight(Double.parseDouble(weighingEdit.getText().toString()));
            } else {
                bean.setWeighingWeight(null);
            }
            bean.setContainerPic(goodsInfo.container_pic);
            bean.setGoodsDamageDegree(goodsInfo.goods_damage_degree);
            lists.add(bean);
            recordBean.setDetails(lists);
        }
    }

    /**
     * Returns false with a toast when the in-progress tallying data has not been submitted or no
     * damage degree is shown; otherwise it fills submitParams and goodsList for submitTallying.
     * The four image fields are copied before the breakage check, so they change even when that
     * check then fails.
     */
    private boolean checkSubmittable() {
        if (!inComplete) {
            toast("请先完成理货中数据提交");
            return false;
        }
        submitParams.goods_img = recordBean.getGoods_img();
        submitParams.goods_full_img = recordBean.getGoods_full_img();
        submitParams.weigh_img = recordBean.getWeigh_img();
        submitParams.sign_img = recordBean.getSign_img();
        // The label is empty until the breakage dialog or bindRecordFields fills it.
        if(StringUtils.isEmpty(goodsBreakageText.getText().toString())){
            toast(R.string.tallying_submit_hint_no_goods_breakage);
            return false;
        }
        // The count and weighing weight typed on the form go with the one goods entry, sent once
        // however often the submit is retried.
        goodsInfo.goods_number = StringUtils.isNotEmpty(goodsNumEdit.getText().toString()) ? Integer.valueOf(goodsNumEdit.getText().toString()) : null;
        // As with the count above, empty text gives null, and non-numeric text makes
        // Double.valueOf throw NumberFormatException.
        goodsInfo.weighing_weight = StringUtils.isNotEmpty(weighingEdit.getText().toString()) ? Double.valueOf(weighingEdit.getText().toString()) : null;
        goodsList.clear();
        goodsList.add(goodsInfo);

        submitParams.containerpic1 = recordBean.getContainerpic1();
        submitParams.containerpic2 = recordBean.getContainerpic2();
        submitParams.is_submit = recordBean.getIs_submit();
        submitParams.type = recordBean.getType();
        submitParams.jobid = recordBean.getJobid();
        submitParams.tallying_job_id = recordBean.getTallying_job_id();
        // id is copied only when the record has one, as records marked complete by tallying_finish
        // do; otherwise submitParams keeps its previous id.
        if (StringUtils.isNotEmpty(recordBean.getId()))submitParams.id = recordBean.getId();
        return true;
    }

    /**
     * Puts the button into its error state, passing 2000 ms; handleItemClick schedules this one
     * second after a failed check.
     */
    private void resetSubmitButton() {
        submitButton.showError(2000);
    }

    private void disableInputs() {
        goodsWeightEdit.setEnabled(false);
        submitButton.setVisibility(View.INVISIBLE);
        goodsBreakageText.setEnabled(false);
        goodsNumEdit.setEnabled(false);
        weighingEdit.setEnabled(false);
    }

    /**
     * Redraws the container thumbnail from container_pic, with a badge counting its photos, or
     * shows the grey camera placeholder with the badge hidden. Corner radius is 4 dp for a photo
     * and 10 dp for the placeholder, converted by display density and truncated: at density 2.75,
     * 4 dp gives 11 px and 10 dp gives 27 px.
     */
    public void refreshContainerPhoto() {
        if (StringUtils.isNotEmpty(goodsInfo.container_pic)) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(goodsInfo.container_pic))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(inventoryView);
            inventoryBadge.setVisibility(View.VISIBLE);
            inventoryBadge.setText(String.valueOf(PhotoUtils.countPhotos(goodsInfo.container_pic)));
        } else {
            ImageLoader.with(this).load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(inventoryView);
            inventoryBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying_finish_fragment;
    }

    /**
     * Posts submitParams and goodsList and drives the submit button through progress, success or
     * error. On success it shows the server message or a default toast, syncs the form into
     * recordBean, and saves it to kv. It then resets the button after two seconds and posts 1 on
     * msg_tallying_refresh.
     */
    private void submitTallying() {

        PostRequest post = EasyHttp.post(this).api(new SubmitTallyingRequest().setTalling(submitParams).setDetailList(goodsList));
        post.request(new HttpCallback<HttpData<ResponseData>>((OnHttpListener) getAttachActivity()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // One second after a failure, the button shows its error state with 3000 ms.
                postDelayed(() ->
                        startCountdown(), 1000
                );
            }

            private void startCountdown() {
                getSubmitButton(TallyingFinishFragment2.this).showError(3000);
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
                getSubmitButton(TallyingFinishFragment2.this).showProgress();
            }

            @Override
            public void onSucceed(HttpData<ResponseData> data) {
                getSubmitButton(TallyingFinishFragment2.this).showSucceed();
                if (StringUtils.isNotEmpty(data.getMessage())) {
                    toast(data.getMessage());
                } else {
                    toast("理货完成已提交");
                }
                syncGoodsInfo();
                // Type 0 uses "lading_tallying_finish" and any other type
                // "unship_tallying_finish". These are the same keys the tallying_finish observer
                // reads back, so the next visit restores this record.
                String key = getRecord(TallyingFinishFragment2.this).getType() == 0 ? "lading_tallying_finish" : "unship_tallying_finish";
                getKv(TallyingFinishFragment2.this).encode(key, JSON.toJSONString(getRecord(TallyingFinishFragment2.this)));
                postDelayed(() -> {
                    resetCountdown();
                }, 2000);
                LiveEventBus
                        .get("msg_tallying_refresh")
                        .post(1);
            }
        });
    }

    /**
     * Returns the submit button to its normal state, two seconds after a successful submit.
     */
    private void resetCountdown() {
        submitButton.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only if onLocationPermissionGranted ran, hence the null check.
        if(loadingDialog!=null)loadingDialog.destroy();
    }

    @Override
    public void initView() {
        goodsPhotoView = findViewById(R.id.img_tallying_goods_photo);
        goodsPhotoBadge = findViewById(R.id.tv_badge_goods_photo);
        goodsFullPhotoView = findViewById(R.id.img_tallying_goods_full_photo);
        goodsFullPhotoBadge = findViewById(R.id.tv_badge_goods_full_photo);
        otherPhotoView = findViewById(R.id.img_tallying_other_photo);
        otherPhotoBadge = findViewById(R.id.tv_badge_other_photo);
        weighPhotoView = findViewById(R.id.img_tallying_weigh_photo);
        weighPhotoBadge = findViewById(R.id.tv_badge_weigh_photo);
        signPhotoView = findViewById(R.id.img_tallying_sign_photo);
        signPhotoBadge = findViewById(R.id.tv_badge_sign_photo);
        other2PhotoView = findViewById(R.id.img_tallying_other2_photo);
        other2PhotoBadge = findViewById(R.id.tv_badge_other2_photo);
        goodsWeightEdit = findViewById(R.id.et_tallying_goods_weight);
        goodsBreakageText = findViewById(R.id.tv_tallying_goods_breakage);
        submitButton = findViewById(R.id.btn_tallying_commit);
        goodsNumEdit = findViewById(R.id.et_tallying_goods_num);
        weighingEdit = findViewById(R.id.et_tallying_weighing);
        inventoryView = findViewById(R.id.iv_tallying_inventory);
        inventoryBadge = findViewById(R.id.tv_badge_tallying_inventory);
    }

    @Override
    public void initData() {
        photoDeletePopup = new PhotoDeletePopup(requireContext());
        photoDeletePopup.setPopupGravity(Gravity.BOTTOM);
        photoDeletePopup.setOnViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click other than cancel writes the popup's remaining photos back to
                // container_pic and redraws; cancel only dismisses.
                if (v.getId() != R.id.tv_popup_cancel) {
                    goodsInfo.container_pic = photoDeletePopup.getPhotos();
                    refreshContainerPhoto();
                }
                photoDeletePopup.dismiss();
            }
        });
        LiveEventBus.get("tallying_finish", TallyingRecordBean.class)
                .observeSticky(getAttachActivity(), new Observer<TallyingRecordBean>() {
                    @Override
                    public void onChanged(TallyingRecordBean value) {
                        // Each tallying job id gets its own MMKV store, so jobs do not share saved
                        // records or photo lists.
                        kv = MMKV.mmkvWithID(value.getTallying_job_id());
                        String key = "";
                        if (value.getType() == 0) {
                            key = "lading_tallying_finish";
                        } else {
                            key = "unship_tallying_finish";
                        }

                        // A saved record replaces recordBean wholesale. The fields set next then
                        // come from the event, so status, type and ids always follow the latest
                        // event while form data comes from storage.
                        if (JSON.parseObject(kv.decodeString(key), TallyingRecordBean.class) != null) {

                            setRecord(TallyingFinishFragment2.this, JSON.parseObject(kv.decodeString(key), TallyingRecordBean.class));
                        }
                        getRecord(TallyingFinishFragment2.this).setIs_submit(value.getIs_submit());
                        getRecord(TallyingFinishFragment2.this).setType(value.getType());
                        getRecord(TallyingFinishFragment2.this).setJobid(value.getJobid());
                        getRecord(TallyingFinishFragment2.this).setTallyingInComplete(value.isTallyingInComplete());
                        getRecord(TallyingFinishFragment2.this).setTallying_job_id(value.getTallying_job_id());
                        // The summary field is read-only and only displays the text built below.
                        getGoodsWeightEdit(TallyingFinishFragment2.this).setEnabled(false);
                        inComplete = getRecord(TallyingFinishFragment2.this).isTallyingInComplete;
                        // Summary text: name "Steel", number "20" and weight "35.5" give "Steel
                        // 20件  35.5吨" (件 pieces, 吨 tons); missing parts are left out.
                        StringBuilder sb = new StringBuilder();
                        if (StringUtils.isNotEmpty(value.getGoods_name())) {
                            sb.append(value.getGoods_name());
                        }
                        if (StringUtils.isNotEmpty(value.getGoods_number())) {
                            sb.append("  ");
                            sb.append(value.getGoods_number());
                            sb.append("件  ");
                        }
                        if (StringUtils.isNotEmpty(value.getGoods_weight())) {
                            sb.append(value.getGoods_weight());
                            sb.append("吨");
                        }
                        getGoodsWeightEdit(TallyingFinishFragment2.this).setText(sb.toString());
                        // For a record already completed, the id is kept so the submit carries it,
                        // and the button becomes a green "提交修改" (submit changes).
                        if (value.isComplete) {
                            getRecord(TallyingFinishFragment2.this).isComplete = true;
                            getRecord(TallyingFinishFragment2.this).setId(value.getId());
                            getSubmitButton(TallyingFinishFragment2.this).setText("提交修改");
                            getSubmitButton(TallyingFinishFragment2.this).setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_round_selector_green));
                        }
                        // Thumbnails are drawn from the record's image fields first; the detail
                        // entry then fills damage degree, weighing weight, count and container
                        // photos.
                        refreshGoodsViews(TallyingFinishFragment2.this, getRecord(TallyingFinishFragment2.this));
                        bindRecord(TallyingFinishFragment2.this, getRecord(TallyingFinishFragment2.this));
                    }
                });
        // P4 requests fine location through the permission aspect.
        P4();
        LiveEventBus
                .get("msg_tallying_in_complete", Integer.class)
                .observeSticky(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer msg) {
                        // Only value 2 marks the in-progress tallying as finished; other values
                        // are ignored.
                        if (msg == 2) {
                            inComplete = true;
                            getRecord(TallyingFinishFragment2.this).setTallyingInComplete(true);
                        }
                    }
                });
        // All these views route to onClick and its repeated-click guard.
        setOnClickListener(submitButton,
                goodsPhotoView,
                goodsFullPhotoView,
                otherPhotoView,
                weighPhotoView,
                signPhotoView,
                other2PhotoView,
                goodsBreakageText,
                inventoryView
        );
        // Reads the photo-page JSON from kv under "lading_photo_finish" for type 0 or
        // "unship_photo_finish" otherwise, then buckets it. It depends on kv and the record type
        // set by an earlier tallying_finish event. A null or empty list skips collectPhotos and
        // leaves the thumbnails as they were.
        LiveEventBus.get("tallying_save_photo_finish", Integer.class).observeSticky(getAttachActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer msg) {
                String key = "";
                if (getRecord(TallyingFinishFragment2.this).getType() == 0) {
                    key = "lading_photo_finish";
                } else {
                    key = "unship_photo_finish";
                }
                setPhotoList(TallyingFinishFragment2.this, JSON.parseArray(getKv(TallyingFinishFragment2.this).decodeString(key), PhotoBean.class));
                if (getPhotoList(TallyingFinishFragment2.this) != null && getPhotoList(TallyingFinishFragment2.this).size() > 0)
                    collectPhotos(TallyingFinishFragment2.this);
            }
        });
        // A save request from elsewhere syncs the form into recordBean and writes it to kv under
        // the same type key that submit uses.
        LiveEventBus.get("msg_tallying_save_finish", Integer.class)
                .observeSticky(getAttachActivity(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer value) {
                        syncGoodsInfo();
                        String key = getRecord(TallyingFinishFragment2.this).getType() == 0 ? "lading_tallying_finish" : "unship_tallying_finish";
                        getKv(TallyingFinishFragment2.this).encode(key, JSON.toJSONString(getRecord(TallyingFinishFragment2.this)));
                    }
                });

    }

    @Override
    @SingleClick
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {

        // Builds a join point carrying the clicked view and passes it, with the cached SingleClick
        // annotation, to onClickAdvice, which decides whether handleItemClick runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // The lookup uses the method name and the View parameter type; changing onClick's
                // signature makes getDeclaredMethod throw.
                annotation = TallyingFinishFragment2.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Dispatches a click that passed the guard, by view id. Submit validates, then posts. The six
     * photo-category views open a "拍照选择"/"查看照片" (take photo / view photos) menu with a
     * category-specific listener. The breakage label opens a single-select damage dialog, and the
     * inventory view opens a take/view/delete menu for container photos.
     */
    private static final void handleItemClick(TallyingFinishFragment2 imp, View view, JoinPoint joinPoint) {

        List<PhotoBean> good_img = new ArrayList<>();
        List<String> options = new ArrayList<>();
        options.add("拍照选择");
        options.add("查看照片");
        switch (view.getId()) {
            case R.id.btn_tallying_commit:
                if (imp.checkSubmittable()) {
                    imp.submitTallying();
                } else {
                    // On a failed check nothing is sent; the button is put into its error state
                    // one second later.
                    imp.postDelayed(() -> {
                        imp.resetSubmitButton();
                    }, 1000);
                }
                break;
            case R.id.img_tallying_goods_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(imp.getAttachActivity())
                        .setList(options)
                        .setListener(new GoodsPhotoListener.FinishFragment2(imp))
                        .show();
                break;
            case R.id.img_tallying_goods_full_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(imp.getAttachActivity())
                        .setList(options)
                        .setListener(new GoodsFullPhotoListener.FinishFragment2(imp))
                        .show();
                break;
            case R.id.img_tallying_other_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(imp.getAttachActivity())
                        .setList(options)
                        .setListener(new OtherPhotoListener.FinishFragment2(imp))
                        .show();
                break;
            case R.id.img_tallying_weigh_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(imp.getAttachActivity())
                        .setList(options)
                        .setListener(new WeighPhotoListener.FinishFragment2(imp))
                        .show();
                break;
            case R.id.img_tallying_sign_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(imp.getAttachActivity())
                        .setList(options)
                        .setListener(new SignPhotoListener.FinishFragment2(imp))
                        .show();
                break;
            case R.id.img_tallying_other2_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(imp.getAttachActivity())
                        .setList(options)
                        .setListener(new Other2PhotoListener.FinishFragment2(imp))
                        .show();
                break;
            case R.id.tv_tallying_goods_breakage: {
                MultiSelectDialog.OptionDialogBuilder multiSelectDialog = new MultiSelectDialog.OptionDialogBuilder(imp.getContext());
                // Options 完整 (intact) and 轻微破损 (slight damage), single choice, with index 0
                // preselected; BreakageDialogListener maps the pick to degree 0 or 1.
                multiSelectDialog.setTitle("请选择货物破损程度")
                        .setList("完整", "轻微破损")
                        .setSingleSelect()
                        .setSelect(0)
                        .setListener(new BreakageDialogListener(imp))
                        .show();
            }
            break;
            case R.id.iv_tallying_inventory: {
                // Positions 0 and 1 match InventoryDialogListener's camera and preview branches;
                // position 2 falls to its delete branch.
                List<String> options2 = new ArrayList<>();
                options2.add("拍照");
                options2.add("查看");
                options2.add("删减");
                new ItemSelectDialog.ItemSelectDialogBuilder(imp.getAttachActivity())
                        .setList(options2)
                        .setListener(new InventoryDialogListener(imp))
                        .show();
            }
            break;
            default:
                break;
        }

    }

    /**
     * Repeated-click guard. It builds a tag like "Type.onClick(view)" from the join point
     * signature and arguments, and drops the click when the same tag was recorded less than
     * sc.value() ms ago. The last time and tag live in the shared SingleClickAspect instance, so a
     * click with a different tag, such as on another view, always passes and replaces them.
     */
    private static final void onClickAdvice(TallyingFinishFragment2 imp, View o, JoinPoint jp, SingleClickAspect aspectOf, ProceedingJoinPoint pjp, SingleClick sc){
        CodeSignature sig = (CodeSignature) pjp.getSignature();
        String className = sig.getDeclaringType().getName();
        String methodName = sig.getName();
        StringBuilder sb = new StringBuilder(className + "." + methodName);
        sb.append("(");
        Object[] args = pjp.getArgs();
        // Arguments are joined with ", ": args (v) give "(v)" and (a, b) give "(a, b)"; for
        // onClick, the single View's toString goes in.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i == 0) {
                sb.append(arg);
            } else {
                sb.append(", ").append(arg);
            }
        }
        String tag = sb.append(")").toString();

        long curClickTime = System.currentTimeMillis();

        // With sc.value() of 500, a second tap on the same view 300 ms after the last accepted one
        // is dropped, while one at 600 ms passes. A dropped tap does not update the stored time,
        // so the window counts from the last accepted click.
        if (curClickTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspectOf) < sc.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspectOf))) {
            // Timber.tag applies to the next log call only.
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", sc.value(), tag);
        } else {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspectOf, curClickTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspectOf, tag);
            handleItemClick(imp, o, pjp);
        }
    }

    /**
     * Redraws six thumbnails, each from its recordBean field with a photo-count badge, or as the
     * grey placeholder with the badge hidden. The fields are goods_img, goods_full_img,
     * containerpic1 into the other view, weigh_img, sign_img, and containerpic2 into the other2
     * view.
     */
    private void refreshPhotoViews(TallyingRecordBean recordBean) {
        if (StringUtils.isNotEmpty(recordBean.getGoods_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(recordBean.getGoods_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(goodsPhotoView);
            goodsPhotoBadge.setVisibility(View.VISIBLE);
            goodsPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(recordBean.getGoods_img())));
        } else {
            ImageLoader.with(this).load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(goodsPhotoView);
            goodsPhotoBadge.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(recordBean.getGoods_full_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(recordBean.getGoods_full_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(goodsFullPhotoView);
            goodsFullPhotoBadge.setVisibility(View.VISIBLE);
            goodsFullPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(recordBean.getGoods_full_img())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(goodsFullPhotoView);
            goodsFullPhotoBadge.setVisibility(View.INVISIBLE);
        }
        // containerpic1 is the "other" category, filled from photos flagged isOtherPhotoSelect.
        if (StringUtils.isNotEmpty(recordBean.getContainerpic1())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(recordBean.getContainerpic1()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(otherPhotoView);
            otherPhotoBadge.setVisibility(View.VISIBLE);
            otherPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(recordBean.getContainerpic1())));
        } else {
            ImageLoader.with(this).load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(otherPhotoView);
            otherPhotoBadge.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(recordBean.getWeigh_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(recordBean.getWeigh_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(weighPhotoView);
            weighPhotoBadge.setVisibility(View.VISIBLE);
            weighPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(recordBean.getWeigh_img())));
        } else {
            ImageLoader.with(this).load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(weighPhotoView);
            weighPhotoBadge.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(recordBean.getSign_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(recordBean.getSign_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(signPhotoView);
            signPhotoBadge.setVisibility(View.VISIBLE);
            signPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(recordBean.getSign_img())));
        } else {
            ImageLoader.with(this).load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(signPhotoView);
            signPhotoBadge.setVisibility(View.INVISIBLE);
        }
        // containerpic2 pairs with other2PhotoView and its badge.
        if (StringUtils.isNotEmpty(recordBean.getContainerpic2())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(recordBean.getContainerpic2()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(other2PhotoView);
            other2PhotoBadge.setVisibility(View.VISIBLE);
            other2PhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(recordBean.getContainerpic2())));
        } else {
            ImageLoader.with(this).load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(other2PhotoView);
            other2PhotoBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the form from the first detail entry of a record. Each value is applied only when
     * present, so missing ones leave the fields and goodsInfo as they were.
     */
    private void bindRecordFields(TallyingRecordBean value) {

        if (value.getDetails() != null) {
            if (value.getDetails().get(0).getGoodsDamageDegree() != null) {
                // The degree goes both to the label, through PhotoUtils.photoStatusText, and to
                // goodsInfo, so a resubmit without reopening the dialog keeps it.
                goodsBreakageText.setText(PhotoUtils.photoStatusText(value.getDetails().get(0).getGoodsDamageDegree()));
                goodsInfo.goods_damage_degree = value.getDetails().get(0).getGoodsDamageDegree();
            }
            if (value.getDetails().get(0).getWeighingWeight() != null) {
                weighingEdit.setText(String.valueOf(value.getDetails().get(0).getWeighingWeight()));
            }
            if (value.getDetails().get(0).getGoodsNumber() != null) {
                goodsNumEdit.setText(String.valueOf(value.getDetails().get(0).getGoodsNumber()));
            }
            if (StringUtils.isNotEmpty(value.getDetails().get(0).getContainerPic())) {
                // Restoring container_pic lets later uploads append to the saved photos instead of
                // starting over.
                goodsInfo.container_pic = value.getDetails().get(0).getContainerPic();
                refreshContainerPhoto();
            }

        }
    }

    /**
     * These static helpers give the listener classes in this package access to private methods and
     * fields; each setter returns the value it was given.
     */
    public static void compressPhotoTo(TallyingFinishFragment2 imp, File path) {
        imp.compressPhoto(path);
    }

    public static void uploadPhotoTo(TallyingFinishFragment2 imp, File path) {
        imp.uploadPhoto(path);
    }

    public static void refreshContainerPic(TallyingFinishFragment2 imp) {
        imp.refreshContainerPhoto();
    }

    /**
     * Null until the first tallying_finish event opens the store.
     */
    public static MMKV getKv(TallyingFinishFragment2 thiz) {
        return thiz.kv;
    }

    public static MMKV setKv(TallyingFinishFragment2 thiz, MMKV kv) {
        thiz.kv = kv;
        return kv;
    }

    /**
     * setRecord can replace this object, so a caller that keeps the returned reference sees the
     * old record after a replacement.
     */
    public static TallyingRecordBean getRecord(TallyingFinishFragment2 thiz) {
        return thiz.recordBean;
    }

    public static TallyingRecordBean setRecord(TallyingFinishFragment2 imp, TallyingRecordBean recordBean) {
        imp.recordBean = recordBean;
        return recordBean;
    }

    public static EditText getGoodsWeightEdit(TallyingFinishFragment2 imp) {
        return imp.goodsWeightEdit;
    }

    public static boolean setInComplete(TallyingFinishFragment2 imp, boolean inComplete1) {
        imp.inComplete = inComplete1;
        return inComplete1;
    }

    public static SubmitButton getSubmitButton(TallyingFinishFragment2 imp) {
        return imp.submitButton;
    }

    public static void refreshGoodsViews(TallyingFinishFragment2 imp, TallyingRecordBean recordBean) {
        imp.refreshPhotoViews(recordBean);
    }

    public static void bindRecord(TallyingFinishFragment2 imp, TallyingRecordBean value) {
        imp.bindRecordFields(value);
    }

    public static TallyingGoodsUpBean getGoodsInfo(TallyingFinishFragment2 thiz) {
        return thiz.goodsInfo;
    }

    public static PhotoDeletePopup getPhotoDeletePopup(TallyingFinishFragment2 thiz) {
        return thiz.photoDeletePopup;
    }

    public static List<PhotoBean> getPhotoList(TallyingFinishFragment2 imp) {
        return imp.photoList;
    }

    public static List<PhotoBean> setPhotoList(TallyingFinishFragment2 imp, List<PhotoBean> parseArray) {
        imp.photoList = parseArray;
        return parseArray;
    }

    public static void collectPhotos(TallyingFinishFragment2 imp) {
        imp.collectPhotoPaths();
    }

    public static LocationBean getLocation(TallyingFinishFragment2 imp) {
        return imp.location;
    }

    public static LocationBean setLocation(TallyingFinishFragment2 imp, LocationBean location) {
        imp.location = location;
        return location;
    }

    /**
     * Null before onLocationPermissionGranted. The only LocationCallback created here is attached
     * after the helper exists, so its failure branch finds it set.
     */
    public static LocationHelper getLoadingDialog(TallyingFinishFragment2 imp) {
        return imp.loadingDialog;
    }

    public static TextView getBreakageText(TallyingFinishFragment2 imp) {
        return imp.goodsBreakageText;
    }

    /**
     * Throws any Throwable without wrapping it. The cast to T is unchecked and erased, and T is
     * inferred as RuntimeException at call sites, so checked exceptions pass without a throws
     * clause. It never returns; the return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
