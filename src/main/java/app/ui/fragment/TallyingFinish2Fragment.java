/*
 * Drives the finish step of a tallying job: it shows the record's photo groups and form fields,
 * gathers photos by camera, gallery or selection page, uploads them and submits the record. The
 * record arrives as a sticky tallying_finish event and is merged with a copy cached in an MMKV
 * store named by the job id. Later events refill photos from that cache or save the form into it.
 * Listeners in this package act through the static accessors, and currentTakeTag, set when a group
 * is tapped, decides where an upload or delete-popup result lands.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.TallyingRecordGoodsBean;
import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;
import com.tordatro.fingershipowner.ui.activity.Tallying2Activity;
import com.tordatro.fingershipowner.ui.model.LocationBean;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tordatro.fingershipowner.ui.popup.PhotoDeletePopup;
import com.tencent.mmkv.MMKV;

import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.aop.SingleClickAspect;
import app.base.BaseFragment2;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.MultiSelectDialog;
import app.ui.dialog.ResultHandler;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import app.location.LocationHelper;
import app.location.PhotoUtils;
import app.location.CameraHelper;
import app.api.request.SubmitTallyingRequest;
import app.api.request.UploadFileRequest;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.app.PathUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public final class TallyingFinish2Fragment extends BaseFragment2<Tallying2Activity> {

    private AppCompatImageView goodsPhotoView;
    private TextView goodsPhotoBadgeText;
    private AppCompatImageView goodsFullPhotoView;
    private TextView goodsFullPhotoBadgeView;
    private AppCompatImageView otherPhotoView;
    private TextView otherPhotoBadge;
    private AppCompatImageView weighPhotoView;
    private TextView weighPhotoBadge;
    private AppCompatImageView signPhotoView;
    private TextView signPhotoBadge;
    private AppCompatImageView other2PhotoView;
    private TextView other2PhotoBadge;
    private EditText goodsWeightEdit;
    private TextView breakageText;
    private SubmitButton commitButton;
    private ClearEditText goodsNumEdit;
    private ClearEditText weighingEdit;
    /**
     * Carried weight as text, taken from the incoming record. confirmWeight compares the typed
     * weighing value against it as strings. It stays "0" until a record with goods_weight arrives.
     */
    private String totalWeightStr = "0";
    private AppCompatImageView inventoryView;
    private TextView inventoryBadge;
    private RelativeLayout weighingLayout;
    /**
     * Photo group for the next upload or delete-popup result: 0 goods, 1 ship, 2 weigh, 3
     * inventory (the goods bean's container_pic), 4 other (containerpic1), 5 sign, 6 other2
     * (containerpic2). It is read when an upload answers, so it follows the group tapped most
     * recently.
     */
    private int currentTakeTag = 0;
    /**
     * Per-job store, opened only in the tallying_finish observer. The other observers and the
     * submit callback use it, so they rely on that event having been delivered first.
     */
    private MMKV mmkv;

    public static TallyingFinish2Fragment newInstance() {
        return new TallyingFinish2Fragment();
    }

    /**
     * Join points of the @PermissionCheck getLocation and the @SingleClick onClick, woven by hand
     * in the form of the woven screens; the annotations are looked up once and kept.
     */
    private static JoinPoint.StaticPart locationJoinPoint;
    private static JoinPoint.StaticPart clickJoinPoint;
    private static Annotation locationAnnotation;
    private static Annotation clickAnnotation;

    static {
        // Static join-point descriptors, built once when the class loads; getLocation and onClick
        // build a per-call join point from them.
        Factory factory = new Factory("TallyingFinish2Fragment.java", TallyingFinish2Fragment.class);
        locationJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getLocation", "app.ui.fragment.TallyingFinish2Fragment", "", "", "", "void"), 278);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "app.ui.fragment.TallyingFinish2Fragment", "android.view.View", "v", "", "void"), 463);
    }


    private PhotoDeletePopup photoDeletePopup;
    /**
     * Record-level submit payload, filled from tallyingRecordBean by confirmWeight right before
     * each submit.
     */
    private TallyingUpBean tallyingSubmitBean = new TallyingUpBean();
    /**
     * The single goods line sent with the submit. It holds the inventory photos (container_pic),
     * breakage degree, count and weighed weight, and becomes the one entry of
     * tallyingGoodsSubmitBeans.
     */
    private TallyingGoodsUpBean tallyingGoodsSubmitBean = new TallyingGoodsUpBean();
    private List<TallyingGoodsUpBean> tallyingGoodsSubmitBeans = new ArrayList<>();
    /**
     * Photo list read from the job's store when tallying_save_photo_finish arrives; collectPhoto
     * splits it into groups.
     */
    private List<PhotoBean> photoList = new ArrayList<>();
    /**
     * Working copy of the record that every photo group edits and that is cached to MMKV. It is
     * replaced by the cached copy when one exists for the job.
     */
    private TallyingRecordBean tallyingRecordBean = new TallyingRecordBean();
    /**
     * Starts as a default bean. handleClick refuses to act while both coordinates are 0.0, so a
     * successful location result must arrive first.
     */
    private LocationBean locationBean = new LocationBean();

    @Override
    public int getLayoutId() {
        return R.layout.tallying_finish_fragment;
    }

    @Override
    public void initData() {
        // Starts the permission-checked location request; every click is refused by handleClick
        // until its callback stores a fix.
        getLocation();
        photoDeletePopup = new PhotoDeletePopup(getContext());
        photoDeletePopup.setPopupGravity(Gravity.BOTTOM);
        // Any button other than cancel commits the popup's remaining photos to the group in
        // currentTakeTag. Only groups 0 to 3 are written back, and the popup is dismissed either
        // way.
        photoDeletePopup.setOnViewClickListener(v -> {
            if (v.getId() != R.id.tv_popup_cancel) {
                switch (currentTakeTag) {
                    case 0:
                        tallyingRecordBean.setGoods_img(photoDeletePopup.getPhotos());
                        showRecordImages(tallyingRecordBean);
                        break;
                    case 1:
                        tallyingRecordBean.setShip_img(photoDeletePopup.getPhotos());
                        showRecordImages(tallyingRecordBean);
                        break;
                    case 2:
                        tallyingRecordBean.setWeigh_img(photoDeletePopup.getPhotos());
                        showRecordImages(tallyingRecordBean);
                        break;
                    case 3:
                        tallyingGoodsSubmitBean.container_pic = photoDeletePopup.getPhotos();
                        showContainerPhoto();
                        break;
                }
            }
            photoDeletePopup.dismiss();
        });
        // Observed sticky, so the last posted record is delivered even if it was posted before
        // this fragment subscribed. The parameter shadows the field, hence the qualified field
        // accesses.
        LiveEventBus.get("tallying_finish", TallyingRecordBean.class).observeSticky(getAttachActivity(), new Observer<TallyingRecordBean>() {
            @Override
            public void onChanged(TallyingRecordBean tallyingRecordBean) {
                mmkv = MMKV.mmkvWithID(tallyingRecordBean.getTallying_job_id());
                // Type 0 uses the lading keys and any other type uses the unship keys; the same
                // split picks the keys in the other observers and in submitTallying.
                String status = tallyingRecordBean.getType() == 0 ? "lading_tallying_finish" : "unship_tallying_finish";
                // The weighing row is hidden only for type 1, while confirmWeight requires a
                // weighing value only for type 0.
                weighingLayout.setVisibility(tallyingRecordBean.getType() == 1 ? View.GONE : View.VISIBLE);
                // A cached record for this job replaces the working copy, so photos and details
                // saved earlier survive. The five fields copied just below still come from the
                // incoming event.
                if (JSON.parseObject(mmkv.decodeString(status), TallyingRecordBean.class) != null) {
                    TallyingFinish2Fragment.this.tallyingRecordBean = JSON.parseObject(mmkv.decodeString(status), TallyingRecordBean.class);
                }
                TallyingFinish2Fragment.this.tallyingRecordBean.setIs_submit(tallyingRecordBean.getIs_submit());
                TallyingFinish2Fragment.this.tallyingRecordBean.setType(tallyingRecordBean.getType());
                TallyingFinish2Fragment.this.tallyingRecordBean.setJobid(tallyingRecordBean.getJobid());
                TallyingFinish2Fragment.this.tallyingRecordBean.setTallyingInComplete(tallyingRecordBean.isTallyingInComplete());
                TallyingFinish2Fragment.this.tallyingRecordBean.setTallying_job_id(tallyingRecordBean.getTallying_job_id());
                goodsWeightEdit.setEnabled(false);
                // Builds the read-only summary, with missing parts left out. For example, name
                // Steel, number 12 and weight 30 give "Steel  12件  30吨".
                StringBuilder sb = new StringBuilder();
                if (StringUtils.isNotEmpty(tallyingRecordBean.getGoods_name())) {
                    sb.append(tallyingRecordBean.getGoods_name());
                }
                if (StringUtils.isNotEmpty(tallyingRecordBean.getGoods_number())) {
                    sb.append("  ");
                    sb.append(tallyingRecordBean.getGoods_number());
                    sb.append("件  ");
                }
                if (StringUtils.isNotEmpty(tallyingRecordBean.getGoods_weight())) {
                    totalWeightStr = tallyingRecordBean.getGoods_weight();
                    sb.append(tallyingRecordBean.getGoods_weight());
                    sb.append("吨");
                }
                goodsWeightEdit.setText(sb.toString());
                // A record that is already complete switches the button to its edit-submit look
                // and carries its id, which confirmWeight then copies into the payload.
                if (tallyingRecordBean.isComplete) {
                    TallyingFinish2Fragment.this.tallyingRecordBean.isComplete = true;
                    TallyingFinish2Fragment.this.tallyingRecordBean.setId(tallyingRecordBean.getId());
                    commitButton.setText("提交修改");
                    commitButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_round_selector_green));
                }
                showRecordImages(TallyingFinish2Fragment.this.tallyingRecordBean);
                showDetails(TallyingFinish2Fragment.this.tallyingRecordBean);
            }
        });
        LiveEventBus.get("msg_tallying_in_complete", Integer.class).observeSticky(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 2 sets the flag; other values leave it as it is.
                if (integer == 2) {
                    tallyingRecordBean.setTallyingInComplete(true);
                }
            }
        });
        // Each listed view routes to onClick, and from there through the repeat-click check to
        // handleClick.
        setOnClickListener(commitButton, goodsPhotoView, goodsFullPhotoView, otherPhotoView, weighPhotoView, signPhotoView, other2PhotoView, breakageText, inventoryView);
        LiveEventBus.get("tallying_save_photo_finish", Integer.class).observeSticky(getAttachActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Reads the photo list saved in the job's store. A missing entry parses to null
                // and an empty list is ignored, and in both cases the current groups stay as they
                // are.
                String status = tallyingRecordBean.getType() == 0 ? "lading_photo_finish" : "unship_photo_finish";
                photoList = JSON.parseArray(mmkv.decodeString(status), PhotoBean.class);
                if (photoList != null) {
                    if (photoList.size() > 0) {
                        collectPhoto();
                    }
                }
            }
        });
        LiveEventBus.get("msg_tallying_save_finish", Integer.class).observeSticky(getAttachActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The form fields are written into the record's first detail before caching. The
                // record is then stored as JSON under the lading or unship key, so the next
                // tallying_finish event for this job restores them through showDetails.
                updateRecordDetails();
                String status = tallyingRecordBean.getType() == 0 ? "lading_tallying_finish" : "unship_tallying_finish";
                mmkv.encode(status, JSON.toJSONString(tallyingRecordBean));
            }
        });
    }

    /**
     * Location helper, created lazily by locate and released in onDestroy; LocationResultCallback
     * retries through it.
     */
    private LocationHelper locationDialog;
    /**
     * Starts true and nothing in this class changes it; it decides whether picked and camera
     * photos are stamped with the location.
     */
    private boolean canWatermark = true;
    /**
     * Set once the user confirms a differing weighing value. Nothing in this class resets it, so
     * later submits skip that prompt.
     */
    private boolean isRecordWeightConfirm = false;

    @PermissionCheck("android.permission.ACCESS_FINE_LOCATION")
    private void getLocation() {
        try {
            // The body (locate) runs once PermissionsAspect lets the join point proceed: through the
            // closure CarriageOpTask and aroundBody.
            JoinPoint joinPoint = Factory.makeJP(locationJoinPoint, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new CarriageOpTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = locationAnnotation;
            if (annotation == null) {
                // Reflection runs only while the static cache is empty. getDeclaredMethod finds
                // this private method, and its annotation carries the permission passed to the
                // aspect.
                annotation = TallyingFinish2Fragment.class.getDeclaredMethod("getLocation").getAnnotation(PermissionCheck.class);
                locationAnnotation = annotation;
            }
            PermissionsAspect.aspectOf().aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the body leaves this method unchanged through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Body of getLocation, run by CarriageOpTask once the permission aspect proceeds.
     */
    public static final void aroundBody(TallyingFinish2Fragment fragment, JoinPoint joinPoint) {
        fragment.locate();
    }

    private void locate() {
        // Created once and kept, so repeated calls reuse one helper and onDestroy can release it.
        if (locationDialog == null) {
            locationDialog = new LocationHelper(getContext());
        }
        showDialog("获取定位中");
        locationDialog.init(false);
        locationDialog.startLocation();
        // A fresh callback is registered on every call. After a failure, it restarts locating
        // through this same helper via getLocationDialog.
        locationDialog.setCallback(new LocationResultCallback(this));
    }

    /**
     * Redistributes the photos chosen on the selection page. Each photo joins every group whose
     * flag it has, and a group's string is replaced only when at least one photo chose it. Groups
     * with no chosen photos keep their current value.
     */
    private void collectPhoto() {
        List<PhotoBean> goodsPhotoSelect = new ArrayList<>();
        List<PhotoBean> shipPhotoSelect = new ArrayList<>();
        List<PhotoBean> weightPhotoSelect = new ArrayList<>();
        List<PhotoBean> signPhotoSelect = new ArrayList<>();
        List<PhotoBean> otherPhotoSelect = new ArrayList<>();
        List<PhotoBean> other2PhotoSelect = new ArrayList<>();
        Iterator<PhotoBean> iterator = photoList.iterator();
        while (iterator.hasNext()) {
            PhotoBean photoSelectBean = iterator.next();
            if (photoSelectBean.isGoodsPhotoSelect) {
                goodsPhotoSelect.add(photoSelectBean);
            }
            if (photoSelectBean.isShipPhotoSelect) {
                shipPhotoSelect.add(photoSelectBean);
            }
            if (photoSelectBean.isWeightPhotoSelect) {
                weightPhotoSelect.add(photoSelectBean);
            }
            if (photoSelectBean.isSignPhotoSelect) {
                signPhotoSelect.add(photoSelectBean);
            }
            if (photoSelectBean.isOtherPhotoSelect) {
                otherPhotoSelect.add(photoSelectBean);
            }
            if (photoSelectBean.isOther2PhotoSelect) {
                other2PhotoSelect.add(photoSelectBean);
            }
        }
        // For example, photo A flagged goods and photo B flagged goods and sign give goods_img
        // "A;B" and sign_img "B"; the other groups are untouched.
        if (goodsPhotoSelect.size() > 0) {
            tallyingRecordBean.setGoods_img(collectPhotoUrl(goodsPhotoSelect));
        }
        if (shipPhotoSelect.size() > 0) {
            tallyingRecordBean.setShip_img(collectPhotoUrl(shipPhotoSelect));
        }
        if (weightPhotoSelect.size() > 0) {
            tallyingRecordBean.setWeigh_img(collectPhotoUrl(weightPhotoSelect));
        }
        if (signPhotoSelect.size() > 0) {
            tallyingRecordBean.setSign_img(collectPhotoUrl(signPhotoSelect));
        }
        if (otherPhotoSelect.size() > 0) {
            tallyingRecordBean.setContainerpic1(collectPhotoUrl(otherPhotoSelect));
        }
        // Photos ticked as "other2" on the photo page fill containerpic2 (slip E-11: they were dropped).
        if (other2PhotoSelect.size() > 0) {
            tallyingRecordBean.setContainerpic2(collectPhotoUrl(other2PhotoSelect));
        }
        showRecordImages(tallyingRecordBean);
    }

    /**
     * Failed location attempts so far. LocationResultCallback increments it and gives up once it
     * passes 3.
     */
    public int locateFailCount = 0;

    /**
     * Joins the URLs with ";" and no trailing separator: [a, b, c] gives "a;b;c", one URL gives
     * just that URL, and an empty list gives an empty string.
     */
    private String collectPhotoUrl(List<PhotoBean> photoUrls) {
        StringBuilder mediaUrls = new StringBuilder();
        for (int i = 0; i < photoUrls.size(); i++) {
            if (i != photoUrls.size() - 1) {
                mediaUrls.append(photoUrls.get(i).getPhotoUrl());
                mediaUrls.append(";");
            } else {
                mediaUrls.append(photoUrls.get(i).getPhotoUrl());
            }
        }
        return mediaUrls.toString();
    }

    /**
     * Validates the form and copies the record into the submit payload. A false result means stop,
     * either after a toast or while the weight prompt is open, and handleClick then shows the
     * button's error state.
     */
    private boolean confirmWeight() {
        tallyingSubmitBean.goods_img = tallyingRecordBean.getGoods_img();
        tallyingSubmitBean.ship_img = tallyingRecordBean.getShip_img();
        tallyingSubmitBean.weigh_img = tallyingRecordBean.getWeigh_img();
        // The sign photos and the goods count shown on the form are sent too.
        tallyingSubmitBean.sign_img = tallyingRecordBean.getSign_img();
        // An empty count is sent as null. The count is stored before any check, so it is kept even
        // when validation then fails.
        tallyingGoodsSubmitBean.goods_number = StringUtils.isNotEmpty(goodsNumEdit.getText().toString()) ? Integer.valueOf(goodsNumEdit.getText().toString()) : null;
        if (tallyingRecordBean.getType() == 0) {
            if (StringUtils.isEmpty(weighingEdit.getText().toString())) {
                toast(R.string.tallying_submit_hint_no_goods_weight);
                return false;
            } else {
                // The weighed weight is parsed and stored before the mismatch check, so it is in
                // the goods bean whether or not the user confirms.
                tallyingGoodsSubmitBean.weighing_weight = Double.parseDouble(weighingEdit.getText().toString());
                // The comparison is textual: typed 30 against a carried 30 passes, while typed
                // 30.0 against 30 raises the prompt.
                if (!weighingEdit.getText().toString().equals(totalWeightStr) && !isRecordWeightConfirm) {
                    ResultHandler.Builder builder = new ResultHandler.Builder(getContext())
                            .setTitle("提醒")
                            .setMessage("本次磅单录入的重量为" + weighingEdit.getText().toString() +
                                    "吨，运单中承运的重量为" + totalWeightStr + "吨，两者之间存在差异，是否确认本次磅单重量的准确性？")
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new ResultHandler.Callback() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    isRecordWeightConfirm = true;
                                    // Re-enters onClick with the commit button, so the retry
                                    // passes the repeat-click check and the location gate again,
                                    // then comes back here with the prompt suppressed.
                                    onClick(commitButton);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            });
                    builder.show();
                    // Returns false while the prompt is open; the submit happens only through the
                    // confirm callback above.
                    return false;
                }

            }
        }
        // Breakage is required for every record type and is checked after the type 0 weighing
        // rules.
        if (StringUtils.isEmpty(breakageText.getText().toString())) {
            toast(R.string.tallying_submit_hint_no_goods_breakage);
            return false;
        }
        // Cleared first, so repeated submits send exactly one goods line.
        tallyingGoodsSubmitBeans.clear();
        tallyingGoodsSubmitBeans.add(tallyingGoodsSubmitBean);
        // Record-level photos and identifiers are copied only after every check passes, so a
        // failed check leaves the payload's previous values in place.
        tallyingSubmitBean.containerpic1 = tallyingRecordBean.getContainerpic1();
        tallyingSubmitBean.containerpic2 = tallyingRecordBean.getContainerpic2();
        tallyingSubmitBean.is_submit = tallyingRecordBean.getIs_submit();
        tallyingSubmitBean.type = tallyingRecordBean.getType();
        tallyingSubmitBean.jobid = tallyingRecordBean.getJobid();
        tallyingSubmitBean.tallying_job_id = tallyingRecordBean.getTallying_job_id();
        // The id is copied only when the record has one, as a completed record does; otherwise the
        // payload keeps whatever id an earlier call put there.
        if (StringUtils.isNotEmpty(tallyingRecordBean.getId())) {
            tallyingSubmitBean.id = (tallyingRecordBean.getId());
        }
        return true;
    }

    @Override
    public void initView() {
        // initData's observers and click wiring use these views, so this binding has to happen
        // before them.
        goodsPhotoView = findViewById(R.id.img_tallying_goods_photo);
        goodsPhotoBadgeText = findViewById(R.id.tv_badge_goods_photo);
        goodsFullPhotoView = findViewById(R.id.img_tallying_goods_full_photo);
        goodsFullPhotoBadgeView = findViewById(R.id.tv_badge_goods_full_photo);
        otherPhotoView = findViewById(R.id.img_tallying_other_photo);
        otherPhotoBadge = findViewById(R.id.tv_badge_other_photo);
        weighPhotoView = findViewById(R.id.img_tallying_weigh_photo);
        weighPhotoBadge = findViewById(R.id.tv_badge_weigh_photo);
        signPhotoView = findViewById(R.id.img_tallying_sign_photo);
        signPhotoBadge = findViewById(R.id.tv_badge_sign_photo);
        other2PhotoView = findViewById(R.id.img_tallying_other2_photo);
        other2PhotoBadge = findViewById(R.id.tv_badge_other2_photo);
        goodsWeightEdit = findViewById(R.id.et_tallying_goods_weight);
        breakageText = findViewById(R.id.tv_tallying_goods_breakage);
        commitButton = findViewById(R.id.btn_tallying_commit);
        goodsNumEdit = findViewById(R.id.et_tallying_goods_num);
        weighingEdit = findViewById(R.id.et_tallying_weighing);
        inventoryView = findViewById(R.id.iv_tallying_inventory);
        inventoryBadge = findViewById(R.id.tv_badge_tallying_inventory);
        weighingLayout = findViewById(R.id.rl_tallying_weighing);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only after locate has run, which depends on the permission aspect
        // proceeding.
        if (locationDialog != null) {
            locationDialog.destroy();
        }
    }

    @SingleClick
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            // A click that repeats the last one (same method and view) within SingleClick.value()
            // ms is dropped; the time and tag are kept on the shared SingleClickAspect.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                annotation = TallyingFinish2Fragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Signature signature = joinPoint.getSignature();
            // The tag names the method and its argument, for example
            // "app.ui.fragment.TallyingFinish2Fragment.onClick(" followed by the view's toString
            // and ")", so only a repeat on the same view counts.
            StringBuilder tag = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName()).append("(");
            Object[] args = joinPoint.getArgs();
            for (int i = 0; i < args.length; i++) {
                tag.append(i == 0 ? "" : ", ").append(args[i]);
            }
            String clickTag = tag.append(")").toString();
            long now = System.currentTimeMillis();
            long interval = ((SingleClick) annotation).value();
            // With an interval of 1000 ms and a last accepted click at 5000 on the same view, a
            // click at 5600 is dropped. A drop does not update the stored time, so a click at 6100
            // passes.
            if (now - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect) < interval
                    && clickTag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect))) {
                Timber.tag("SingleClick");
                Timber.i("%s 毫秒内发生快速点击：%s", interval, clickTag);
                return;
            }
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect, now);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect, clickTag);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
        // Reached only when the check above did not return; a throwable from the check is rethrown
        // unchanged instead.
        handleClick(v);
    }

    private void handleClick(View v) {
        List<String> photoTypes = new ArrayList<>();
        List<String> breakageList = new ArrayList<>();
        // Every click, submit included, is refused until a location result has replaced the
        // default coordinates.
        if (locationBean.longitude == 0.0 && locationBean.latitude == 0.0) {
            toast("定位尚未完成，请稍后操作");
            return;
        }
        // The menu order fixes the positions the photo listeners switch on: 0 take, 1 pick, 2
        // view, 3 delete.
        photoTypes.add("拍照");
        photoTypes.add("选择");
        photoTypes.add("查看");
        photoTypes.add("删减");
        switch (v.getId()) {
            case R.id.btn_tallying_commit:
                if (!confirmWeight()) {
                    // After a second, the button switches to its error state for 2000 ms.
                    postDelayed(() -> enableCommitButton(), 1000);
                } else {
                    submitTallying();
                }
                break;
            case R.id.img_tallying_goods_photo:
                // Each photo case sets currentTakeTag before its menu opens, because the upload
                // and delete-popup callbacks read it later to choose the group.
                currentTakeTag = 0;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new GoodsPhotoListener.Finish2Fragment(this))
                        .show();
                break;
            case R.id.img_tallying_goods_full_photo:
                currentTakeTag = 1;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new ShipPhotoListener.Finish2Fragment(this))
                        .show();
                break;
            case R.id.img_tallying_other_photo:
                // 其他照片
                currentTakeTag = 4;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new OtherPhotoListener(this))
                        .show();
                break;
            case R.id.img_tallying_weigh_photo:
                //称重照片
                currentTakeTag = 2;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new WeighPhotoListener(this))
                        .show();
                break;
            case R.id.img_tallying_sign_photo:
                currentTakeTag = 5;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new SignPhotoListener(this))
                        .show();
                break;
            case R.id.img_tallying_other2_photo:
                currentTakeTag = 6;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new Other2PhotoListener.Finish2Fragment(this))
                        .show();
                break;
            case R.id.iv_tallying_inventory:
                currentTakeTag = 3;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList((photoTypes))
                        .setListener(new InventoryPhotoListener(this))
                        .show();
                break;
            case R.id.tv_tallying_goods_breakage:
                // Breakage options are single-select with the first option preselected; the chosen
                // value is handled by the listener, not here.
                new MultiSelectDialog.OptionDialogBuilder(getContext())
                        .setTitle("请选择货物破损程度")
                        .setList("完整", "轻微破损")
                        .setSingleSelect()
                        .setSelect(0)
                        .setListener(new BreakageListener.Finish2Fragment(this))
                        .show();
                break;
            default:
                break;
        }
    }

    private void enableCommitButton() {
        commitButton.showError(2000);
    }

    /**
     * Posts the prepared payload. confirmWeight must have run just before, because it fills
     * tallyingSubmitBean and the goods list.
     */
    private void submitTallying() {
        ((com.hjq.http.request.PostRequest) EasyHttp.post(this)
                .api(new SubmitTallyingRequest()
                        .setTalling(tallyingSubmitBean)
                        .setDetailList(tallyingGoodsSubmitBeans)))
                .request(new HttpCallback<HttpData<ResponseData>>((com.hjq.http.listener.OnHttpListener) getAttachActivity()) {
                    @Override
                    public void onSucceed(HttpData<ResponseData> result) {
                        // The server's message is preferred over the default success text.
                        commitButton.showSucceed();
                        if (StringUtils.isNotEmpty(result.getMessage())) {
                            toast(result.getMessage());
                        } else {
                            toast("理货完成已提交");
                        }
                        // After a successful submit, the form is folded into the record and cached
                        // under the job's lading or unship key. The button is reset two seconds
                        // later, and msg_tallying_refresh is posted with 1.
                        updateRecordDetails();
                        String status = tallyingRecordBean.getType() == 0 ? "lading_tallying_finish" : "unship_tallying_finish";
                        mmkv.encode(status, JSON.toJSONString(tallyingRecordBean));
                        postDelayed(() -> commitButton.reset(), 2000);
                        LiveEventBus.get("msg_tallying_refresh").post(1);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure, the button shows its error state for 3000 ms, starting a
                        // second later.
                        postDelayed(() -> commitButton.showError(3000), 1000);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        commitButton.showProgress();
                    }
                });
    }


    private void disableView() {
        goodsWeightEdit.setEnabled(false);
        commitButton.setVisibility(View.INVISIBLE);
        breakageText.setEnabled(false);
        goodsNumEdit.setEnabled(false);
        weighingEdit.setEnabled(false);

    }

    /**
     * Only the first detail entry is shown; a null detail list leaves the form untouched.
     */
    private void showDetails(TallyingRecordBean tallyingRecordBean) {
        if (tallyingRecordBean.getDetails() == null) {
            return;
        }
        if (tallyingRecordBean.getDetails().get(0).getGoodsDamageDegree() != null) {
            // The stored degree is shown as text from photoStatusText and is also copied into the
            // goods bean, so an unchanged form resubmits it.
            breakageText.setText(PhotoUtils.photoStatusText(tallyingRecordBean.getDetails().get(0).getGoodsDamageDegree()));
            tallyingGoodsSubmitBean.goods_damage_degree = tallyingRecordBean.getDetails().get(0).getGoodsDamageDegree();
        }
        if (tallyingRecordBean.getDetails().get(0).getWeighingWeight() != null) {
            weighingEdit.setText(String.valueOf(tallyingRecordBean.getDetails().get(0).getWeighingWeight()));
        }
        if (tallyingRecordBean.getDetails().get(0).getGoodsNumber() != null) {
            goodsNumEdit.setText(String.valueOf(tallyingRecordBean.getDetails().get(0).getGoodsNumber()));
        }
        if (StringUtils.isNotEmpty(tallyingRecordBean.getDetails().get(0).getContainerPic())) {
            // Restores the inventory photos into the goods bean, because that bean, not the
            // record, is what the inventory group reads and what the submit sends.
            tallyingGoodsSubmitBean.container_pic = tallyingRecordBean.getDetails().get(0).getContainerPic();
            showContainerPhoto();
        }
    }

    /**
     * Shows the inventory thumbnail with a 4 dp corner radius and a count badge. With no photos it
     * shows the camera icon at 10 dp and hides the badge.
     */
    private void showContainerPhoto() {
        if (StringUtils.isNotEmpty(tallyingGoodsSubmitBean.container_pic)) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingGoodsSubmitBean.container_pic))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, getResources().getDisplayMetrics())))).into(inventoryView);
            inventoryBadge.setVisibility(View.VISIBLE);
            inventoryBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingGoodsSubmitBean.container_pic)));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, getResources().getDisplayMetrics())))).into(inventoryView);
            inventoryBadge.setVisibility(View.INVISIBLE);
        }
    }

    private void compressPhoto(File sourceFile) {
        // Compresses into the app cache directory and hands the result to saveAndSubmitPhoto;
        // every camera and pick path in this screen's listeners ends here.
        Luban.with(getAttachActivity())
                .load(sourceFile)
                .ignoreBy(currentTakeTag == 2 ? 499 : 2048)
                .setTargetDir(PathUtils.getInternal().getAppCachePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths that are empty or end in .gif, in any letter case, are left
                        // uncompressed.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        // The dialog opened here is closed on a compression error, or when the
                        // upload in saveAndSubmitPhoto ends.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file, not the source, is uploaded and later deleted.
                        saveAndSubmitPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                }).launch();
    }

    private void selectPhoto() {
        // Only the first returned path is used; an empty result just shows a toast.
        ImageSelectActivity.start(getAttachActivity(), 1, new ImageSelectActivity.ImageSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                if (data.size() > 0) {
                    File file = new File(data.get(0));
                    // Works on a copy beside the original, for example /x/IMG_1.jpg becomes
                    // /x/compress_IMG_1.jpg, and an existing copy is overwritten. processPhoto is
                    // then given the copy rather than the picked file.
                    File compressFile = new File(file.getParentFile(), "compress_" + file.getName());
                    FileUtils.copyFile(file, compressFile, new FileUtils.OnReplaceListener() {
                        @Override
                        public boolean onReplace() {
                            return true;
                        }
                    });
                    // Unlike the camera paths in the listeners, the stamp here uses the address as
                    // stored, with no fall-back to coordinates when it is empty.
                    compressPhoto(canWatermark ? CameraHelper.processPhoto(getContext(), compressFile, locationBean.address) : compressFile);
                } else {
                    toast("没有照片呀");
                }
            }
        });
    }

    /**
     * Static accessors through which the package's menu and location listeners reach this
     * fragment's private state and helpers.
     */
    public static boolean isWatermarkEnabled(TallyingFinish2Fragment fragment) {
        return fragment.canWatermark;
    }

    public static LocationBean getLocationBean(TallyingFinish2Fragment fragment) {
        return fragment.locationBean;
    }

    public static LocationBean setLocationBean(TallyingFinish2Fragment fragment, LocationBean bean) {
        fragment.locationBean = bean;
        return bean;
    }

    public static LocationHelper getLocationDialog(TallyingFinish2Fragment fragment) {
        return fragment.locationDialog;
    }

    /**
     * Entry point for camera photos: compression, then upload, ending in the group named by
     * currentTakeTag.
     */
    public static void submitPhotoFile(TallyingFinish2Fragment fragment, File file) {
        fragment.compressPhoto(file);
    }

    public static void pickImage(TallyingFinish2Fragment fragment) {
        fragment.selectPhoto();
    }

    public static TallyingRecordBean getTallyingRecord(TallyingFinish2Fragment fragment) {
        return fragment.tallyingRecordBean;
    }

    public static TallyingGoodsUpBean getGoodsRecord(TallyingFinish2Fragment fragment) {
        return fragment.tallyingGoodsSubmitBean;
    }

    public static PhotoDeletePopup getPhotoDeletePopup(TallyingFinish2Fragment fragment) {
        return fragment.photoDeletePopup;
    }

    public static TextView getBreakageText(TallyingFinish2Fragment fragment) {
        return fragment.breakageText;
    }

    private void saveAndSubmitPhoto(File photoFile) {
        // Kept so the uploaded file can be deleted after a successful upload; on failure the
        // compressed file stays where it is.
        File temp = photoFile;
        ((com.hjq.http.request.PostRequest) EasyHttp.post(this)
                .api(new UploadFileRequest().setFile(photoFile)))
                .request(new HttpCallback<HttpData<String>>((com.hjq.http.listener.OnHttpListener) getAttachActivity()) {

                    @Override
                    public void onEnd(Call call) {
                        // Closes the dialog opened when compression started, whether the upload
                        // succeeded or failed.
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        PhotoBean photoBean1 = new PhotoBean(); //压缩后的照片在云端中的地址
                        // The response message carries the uploaded photo's URL.
                        photoBean1.setPhotoUrl(result.getMessage());
                        photoBean1.setTimestamp(System.currentTimeMillis());
                        switch (currentTakeTag) {
                            case 0:
                                if (StringUtils.isNotEmpty(tallyingRecordBean.getGoods_img())) {
                                    // Appends with ";": an existing "u1" plus a new "u2" gives
                                    // "u1;u2", and an empty group starts with the new URL alone.
                                    tallyingRecordBean.setGoods_img(tallyingRecordBean.getGoods_img() + ";" + photoBean1.getPhotoUrl());
                                } else {
                                    tallyingRecordBean.setGoods_img(photoBean1.getPhotoUrl());
                                }
                                showRecordImages(tallyingRecordBean);
                                break;

                            case 1:
                                if (StringUtils.isNotEmpty(tallyingRecordBean.getShip_img())) {
                                    tallyingRecordBean.setShip_img(tallyingRecordBean.getShip_img() + ";" + photoBean1.getPhotoUrl());
                                } else {
                                    tallyingRecordBean.setShip_img(photoBean1.getPhotoUrl());
                                }
                                showRecordImages(tallyingRecordBean);
                                break;

                            case 2:
                                if (StringUtils.isNotEmpty(tallyingRecordBean.getWeigh_img())) {
                                    tallyingRecordBean.setWeigh_img(tallyingRecordBean.getWeigh_img() + ";" + photoBean1.getPhotoUrl());
                                } else {
                                    tallyingRecordBean.setWeigh_img(photoBean1.getPhotoUrl());
                                }
                                showRecordImages(tallyingRecordBean);
                                break;

                            case 3:
                                // Group 3 is stored on the goods bean rather than on the record,
                                // so it is redrawn by showContainerPhoto instead of
                                // showRecordImages.
                                if (StringUtils.isNotEmpty(tallyingGoodsSubmitBean.container_pic)) {
                                    tallyingGoodsSubmitBean.container_pic = tallyingGoodsSubmitBean.container_pic + ";" + photoBean1.getPhotoUrl();
                                } else {
                                    tallyingGoodsSubmitBean.container_pic = photoBean1.getPhotoUrl();
                                }
                                showContainerPhoto();
                                break;

                            // Images picked for the other, sign and other2 groups (their menus'
                            // 选择) land in their own group.
                            case 4:
                                tallyingRecordBean.setContainerpic1(StringUtils.isNotEmpty(tallyingRecordBean.getContainerpic1()) ? tallyingRecordBean.getContainerpic1() + ";" + photoBean1.getPhotoUrl() : photoBean1.getPhotoUrl());
                                showRecordImages(tallyingRecordBean);
                                break;

                            case 5:
                                tallyingRecordBean.setSign_img(StringUtils.isNotEmpty(tallyingRecordBean.getSign_img()) ? tallyingRecordBean.getSign_img() + ";" + photoBean1.getPhotoUrl() : photoBean1.getPhotoUrl());
                                showRecordImages(tallyingRecordBean);
                                break;

                            case 6:
                                tallyingRecordBean.setContainerpic2(StringUtils.isNotEmpty(tallyingRecordBean.getContainerpic2()) ? tallyingRecordBean.getContainerpic2() + ";" + photoBean1.getPhotoUrl() : photoBean1.getPhotoUrl());
                                showRecordImages(tallyingRecordBean);
                                break;
                        }
                        // Deleted only after the URL has been stored in its group.
                        FileUtils.deleteFile(temp);
                    }
                });
    }

    /**
     * Redraws the six record groups the same way: a thumbnail from fullPhotoUrl with a 4 dp radius
     * and a count badge, or a sample image at 10 dp with the badge hidden. The parameter shadows
     * the field, and callers pass the field.
     */
    private void showRecordImages(TallyingRecordBean tallyingRecordBean) {

        if (StringUtils.isNotEmpty(tallyingRecordBean.getGoods_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecordBean.getGoods_img()))
                    .placeholder(R.mipmap.img_goods_sample_graph)
                    .error(R.mipmap.img_goods_sample_graph)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, getResources().getDisplayMetrics())))).into(goodsPhotoView);
            goodsPhotoBadgeText.setVisibility(View.VISIBLE);
            goodsPhotoBadgeText.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecordBean.getGoods_img())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.img_goods_sample_graph)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, getResources().getDisplayMetrics())))).into(goodsPhotoView);
            goodsPhotoBadgeText.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isNotEmpty(tallyingRecordBean.getShip_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecordBean.getShip_img()))
                    .placeholder(R.mipmap.img_ship_sample_graph)
                    .error(R.mipmap.img_ship_sample_graph)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, getResources().getDisplayMetrics())))).into(goodsFullPhotoView);
            goodsFullPhotoBadgeView.setVisibility(View.VISIBLE);
            goodsFullPhotoBadgeView.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecordBean.getShip_img())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.img_ship_sample_graph)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, getResources().getDisplayMetrics())))).into(goodsFullPhotoView);
            goodsFullPhotoBadgeView.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isNotEmpty(tallyingRecordBean.getContainerpic1())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecordBean.getContainerpic1()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, getResources().getDisplayMetrics())))).into(otherPhotoView);
            otherPhotoBadge.setVisibility(View.VISIBLE);
            otherPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecordBean.getContainerpic1())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, getResources().getDisplayMetrics())))).into(otherPhotoView);
            otherPhotoBadge.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isNotEmpty(tallyingRecordBean.getWeigh_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecordBean.getWeigh_img()))
                    .placeholder(R.mipmap.img_weighing_sample)
                    .error(R.mipmap.img_weighing_sample)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, getResources().getDisplayMetrics())))).into(weighPhotoView);
            weighPhotoBadge.setVisibility(View.VISIBLE);
            weighPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecordBean.getWeigh_img())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.img_weighing_sample)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, getResources().getDisplayMetrics())))).into(weighPhotoView);
            weighPhotoBadge.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isNotEmpty(tallyingRecordBean.getSign_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecordBean.getSign_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, getResources().getDisplayMetrics())))).into(signPhotoView);
            signPhotoBadge.setVisibility(View.VISIBLE);
            signPhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecordBean.getSign_img())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, getResources().getDisplayMetrics())))).into(signPhotoView);
            signPhotoBadge.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isNotEmpty(tallyingRecordBean.getContainerpic2())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecordBean.getContainerpic2()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, getResources().getDisplayMetrics())))).into(other2PhotoView);
            other2PhotoBadge.setVisibility(View.VISIBLE);
            other2PhotoBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecordBean.getContainerpic2())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, getResources().getDisplayMetrics())))).into(other2PhotoView);
            other2PhotoBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Folds the form into the record's first detail, or creates a one-entry detail list when there
     * is none. Empty fields become null: for example, count "" gives null and weight "12.5" gives
     * 12.5.
     */
    public void updateRecordDetails() {
        if (tallyingRecordBean.getDetails() != null && tallyingRecordBean.getDetails().size() > 0) {
            if (StringUtils.isNotEmpty(goodsNumEdit.getText().toString())) {
                tallyingRecordBean.getDetails().get(0).setGoodsNumber(Integer.parseInt(goodsNumEdit.getText().toString()));
            } else {
                tallyingRecordBean.getDetails().get(0).setGoodsNumber(null);
            }
            if (StringUtils.isNotEmpty(weighingEdit.getText().toString())) {
                tallyingRecordBean.getDetails().get(0).setWeighingWeight(Double.parseDouble(weighingEdit.getText().toString()));
            } else {
                tallyingRecordBean.getDetails().get(0).setWeighingWeight(null);
            }
            // Photos and breakage come from the goods bean, the same values the submit sends.
            tallyingRecordBean.getDetails().get(0).setContainerPic(tallyingGoodsSubmitBean.container_pic);
            tallyingRecordBean.getDetails().get(0).setGoodsDamageDegree(tallyingGoodsSubmitBean.goods_damage_degree);
        } else {
            List<TallyingRecordGoodsBean> tallyingRecordGoodsBeans = new ArrayList<>();
            TallyingRecordGoodsBean tallyingGoodsSubmitBean1 = new TallyingRecordGoodsBean();
            if (StringUtils.isNotEmpty(goodsNumEdit.getText().toString())) {
                tallyingGoodsSubmitBean1.setGoodsNumber(Integer.parseInt(goodsNumEdit.getText().toString()));
            } else {
                tallyingGoodsSubmitBean1.setGoodsNumber(null);
            }
            if (StringUtils.isNotEmpty(weighingEdit.getText().toString())) {
                tallyingGoodsSubmitBean1.setWeighingWeight(Double.parseDouble(weighingEdit.getText().toString()));
            } else {
                tallyingGoodsSubmitBean1.setWeighingWeight(null);
            }
            tallyingGoodsSubmitBean1.setContainerPic(tallyingGoodsSubmitBean.container_pic);
            tallyingGoodsSubmitBean1.setGoodsDamageDegree(tallyingGoodsSubmitBean.goods_damage_degree);
            tallyingRecordGoodsBeans.add(tallyingGoodsSubmitBean1);
            tallyingRecordBean.setDetails(tallyingRecordGoodsBeans);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so callers need no throws clause, and
        // the declared return type lets them write throw rethrow(...).
        throw (T) thrown;
    }
}
