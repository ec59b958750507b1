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
import androidx.lifecycle.Observer;

import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.TallyingRecordGoodsBean;
import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;
import com.tordatro.fingershipowner.ui.activity.TallyingActivity;
import com.tordatro.fingershipowner.ui.model.LocationBean;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tordatro.fingershipowner.ui.popup.PhotoDeletePopup;
import com.tencent.mmkv.MMKV;

import app.aop.PermissionCheck;
import app.aop.SingleClick;
import app.base.BaseFragment;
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
import app.api.response.ResponseData;
import app.api.response.UploadResult;
import app.api.image.ImageLoader;
import e.k.d.h_2;
import e.k.d.r.a_2;

import f.b.f.d2;
import f.b.g.c0;
import f.b.g.p0;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * Form hosted by TallyingActivity for finishing a tallying job. It gathers photo groups, the
 * weighing weight, a piece count and the damage degree. It caches the draft in MMKV under the
 * tallying job id and submits it with exactly one goods entry.
 */
public final class TallyingFinish2Fragment extends BaseFragment<TallyingActivity> {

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
     * Carried weight from the waybill, kept as text. It stays "0" until the "tallying_finish"
     * event supplies a goods weight. confirmWeight compares the typed weighing weight against it
     * as strings.
     */
    private String totalWeightStr = "0";
    private AppCompatImageView inventoryView;
    private TextView inventoryBadge;
    private RelativeLayout weighingLayout;
    /**
     * Photo group the last action targets: 0 goods, 1 ship, 2 weigh, 3 container. Upload results,
     * the delete popup and the compression call all branch on it, so it must be set before opening
     * a menu that ends in an upload or a deletion.
     */
    private int currentTakeTag = 0;
    /**
     * Per-job store, null until the "tallying_finish" event arrives. The other event handlers and
     * the submit result handler read from it.
     */
    private MMKV mmkv;

    public static TallyingFinish2Fragment newInstance() {
        return new TallyingFinish2Fragment();
    }


    private PhotoDeletePopup photoDeletePopup;
    private TallyingUpBean tallyingSubmitBean = new TallyingUpBean();
    /**
     * The single goods entry sent with a submit; container photos and damage degree live here, not
     * on the record bean.
     */
    private TallyingGoodsUpBean tallyingGoodsSubmitBean = new TallyingGoodsUpBean();
    /**
     * Rebuilt to hold only tallyingGoodsSubmitBean on every submit that passes validation.
     */
    private List<TallyingGoodsUpBean> tallyingGoodsSubmitBeans = new ArrayList<>();
    private List<PhotoBean> photoList = new ArrayList<>();
    /**
     * Local draft. It is replaced by cached JSON when a cache entry exists, then overlaid with the
     * job fields from the event.
     */
    private TallyingRecordBean tallyingRecordBean = new TallyingRecordBean();
    /**
     * Longitude and latitude both 0.0 mean no fix yet, and onClick refuses every action until
     * LocationResultCallback replaces this bean.
     */
    private LocationBean locationBean = new LocationBean();

    @Override
    public int getLayoutId() {
        return R.layout.tallying_finish_fragment;
    }

    /**
     * Starts location, prepares the delete popup and subscribes to sticky bus events. Because they
     * are sticky, an event posted before this subscription is still delivered.
     */
    @Override
    public void bindListeners() {
        getLocation();
        photoDeletePopup = new PhotoDeletePopup(h3());
        photoDeletePopup.C1(Gravity.BOTTOM);
        photoDeletePopup.setOnViewClickListener(v -> {
            // Any button other than cancel confirms. The popup's remaining photos replace the
            // group chosen by currentTakeTag. Groups 0-2 are on the record bean and group 3 is on
            // the goods entry, so each branch redraws its own views.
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
            photoDeletePopup.g();
        });
        LiveEventBus.get("tallying_finish", TallyingRecordBean.class).observeSticky(getAttachActivity(), new Observer<TallyingRecordBean>() {
            @Override
            public void onChanged(TallyingRecordBean tallyingRecordBean) {
                // The cache is scoped per tallying job id, and type 0 and other types use separate
                // keys inside it.
                mmkv = MMKV.mmkvWithID(tallyingRecordBean.getTallying_job_id());
                String status = tallyingRecordBean.getType() == 0 ? "lading_tallying_finish" : "unship_tallying_finish";
                // Only type 1 hides the weighing row. This matches confirmWeight, which demands a
                // weighing weight only for type 0.
                weighingLayout.setVisibility(tallyingRecordBean.getType() == 1 ? View.GONE : View.VISIBLE);
                // A cached draft for this job wins over the in-memory record. The fields below
                // always come from the event, so job identity and submit state follow the event
                // even when the cache is older.
                if (e.b.a.a_2.parseObject(mmkv.decodeString(status), TallyingRecordBean.class) != null) {
                    TallyingFinish2Fragment.this.tallyingRecordBean = e.b.a.a_2.parseObject(mmkv.decodeString(status), TallyingRecordBean.class);
                }
                TallyingFinish2Fragment.this.tallyingRecordBean.setIs_submit(tallyingRecordBean.getIs_submit());
                TallyingFinish2Fragment.this.tallyingRecordBean.setType(tallyingRecordBean.getType());
                TallyingFinish2Fragment.this.tallyingRecordBean.setJobid(tallyingRecordBean.getJobid());
                TallyingFinish2Fragment.this.tallyingRecordBean.setTallyingInComplete(tallyingRecordBean.isTallyingInComplete());
                TallyingFinish2Fragment.this.tallyingRecordBean.setTallying_job_id(tallyingRecordBean.getTallying_job_id());
                // Display-only summary, with each part appended only when its check passes.
                // Example: name "钢材", 20 pieces, weight "35.5" gives "钢材  20件  35.5吨".
                goodsWeightEdit.setEnabled(false);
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
                    totalWeightStr = tallyingRecordBean.getGoods_weight();
                    sb.append(tallyingRecordBean.getGoods_weight());
                    sb.append("吨");
                }
                goodsWeightEdit.setText(sb.toString());
                // A completed record keeps its server id so the submit edits that record; the
                // button is relabelled to "提交修改".
                if (tallyingRecordBean.isComplete) {
                    TallyingFinish2Fragment.this.tallyingRecordBean.isComplete = true;
                    TallyingFinish2Fragment.this.tallyingRecordBean.setId(tallyingRecordBean.getId());
                    commitButton.setText("提交修改");
                    commitButton.setBackground(b.h.d.d_2.h(h3(), R.drawable.button_round_selector_green));
                }
                showRecordImages(TallyingFinish2Fragment.this.tallyingRecordBean);
                showDetails(TallyingFinish2Fragment.this.tallyingRecordBean);
            }
        });
        LiveEventBus.get("msg_tallying_in_complete", Integer.class).observeSticky(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 2 sets the in-complete flag; any other value leaves it as it was.
                if (integer == 2) {
                    tallyingRecordBean.setTallyingInComplete(true);
                }
            }
        });
        setOnClickListener(commitButton, goodsPhotoView, goodsFullPhotoView, otherPhotoView, weighPhotoView, signPhotoView, other2PhotoView, breakageText, inventoryView);
        LiveEventBus.get("tallying_save_photo_finish", Integer.class).observeSticky(getAttachActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Photos picked on another screen come back through the cache under a
                // type-specific key. A null or empty list leaves the current images untouched.
                String status = tallyingRecordBean.getType() == 0 ? "lading_photo_finish" : "unship_photo_finish";
                photoList = e.b.a.a_2.parseArray(mmkv.decodeString(status), PhotoBean.class);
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
                // Form fields are copied into details before the record is serialised, so the
                // cache holds what is on screen.
                updateRecordDetails();
                String status = tallyingRecordBean.getType() == 0 ? "lading_tallying_finish" : "unship_tallying_finish";
                mmkv.encode(status, e.b.a.a_2.toJSONString(tallyingRecordBean));
            }
        });
    }

    private LocationHelper locationDialog;
    private boolean canWatermark = true;
    private boolean isRecordWeightConfirm = false;

    /**
     * Runs behind the fine-location permission check. The progress dialog stays up until
     * LocationResultCallback hides it, either on success or after the last failed retry.
     */
    @PermissionCheck("android.permission.ACCESS_FINE_LOCATION")
    private void getLocation() {
        if (locationDialog == null) {
            locationDialog = new LocationHelper(h3());
        }
        showDialog("获取定位中");
        locationDialog.init(false);
        locationDialog.startLocation();
        locationDialog.setCallback(new LocationResultCallback(this));
    }

    /**
     * Sorts the cached photos into groups by their flags, and one photo may land in several
     * groups. A group with no flagged photo keeps its previous value instead of being cleared. The
     * "other" flag feeds containerpic1.
     */
    private void collectPhoto() {
        List<PhotoBean> goodsPhotoSelect = new ArrayList<>();
        List<PhotoBean> shipPhotoSelect = new ArrayList<>();
        List<PhotoBean> weightPhotoSelect = new ArrayList<>();
        List<PhotoBean> signPhotoSelect = new ArrayList<>();
        List<PhotoBean> otherPhotoSelect = new ArrayList<>();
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
        }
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
        showRecordImages(tallyingRecordBean);
    }

    /**
     * Failed location attempts so far; LocationResultCallback keeps retrying while this is 3 or
     * less.
     */
    public int locateFailCount = 0;

    /**
     * Joins URLs with ";" and no trailing separator, e.g. [a, b, c] gives "a;b;c", and an empty
     * list gives "". saveAndSubmitPhoto appends in the same format, and PhotoUtils.splitPhotos
     * reads it back.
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
     * Validates the form and fills the submit bean, returning false when submission must wait. For
     * type 0 an empty weighing weight stops it. A weight differing from the waybill triggers one
     * confirmation; confirming sets isRecordWeightConfirm and re-runs onClick, which then passes
     * this check without asking again.
     */
    private boolean confirmWeight() {
        tallyingSubmitBean.goods_img = tallyingRecordBean.getGoods_img();
        tallyingSubmitBean.ship_img = tallyingRecordBean.getShip_img();
        tallyingSubmitBean.weigh_img = tallyingRecordBean.getWeigh_img();
        if (tallyingRecordBean.getType() == 0) {
            if (p0.b0(weighingEdit.getText().toString())) {
                toast(R.string.tallying_submit_hint_no_goods_weight);
                return false;
            } else {
                tallyingGoodsSubmitBean.weighing_weight = Double.parseDouble(weighingEdit.getText().toString());
                // Textual comparison: "35.50" against "35.5" counts as a difference and shows the
                // prompt.
                if (!weighingEdit.getText().toString().equals(totalWeightStr) && !isRecordWeightConfirm) {
                    ResultHandler.Builder builder = new ResultHandler.Builder(h3())
                            .setTitle("提醒")
                            .setMessage("本次磅单录入的重量为" + weighingEdit.getText().toString() +
                                    "吨，运单中承运的重量为" + totalWeightStr + "吨，两者之间存在差异，是否确认本次磅单重量的准确性？")
                            .setConfirm(z(R.string.common_confirm))
                            .setCancel(z(R.string.common_cancel))
                            .setListener(new ResultHandler.Callback() {
                                @Override
                                public void onConfirm(e.k.b.f_2 dialog) {
                                    isRecordWeightConfirm = true;
                                    onClick(commitButton);
                                }

                                @Override
                                public void onCancel(e.k.b.f_2 dialog) {

                                }
                            });
                    builder.g0();
                    // onClick then schedules enableCommitButton after 1 s. The real submit only
                    // happens from the dialog's confirm.
                    return false;
                }

            }
        }
        // A damage degree is required for every type.
        if (p0.b0(breakageText.getText().toString())) {
            toast(R.string.tallying_submit_hint_no_goods_breakage);
            return false;
        }
        // Exactly one goods entry is sent, and clearing first stops repeated submits from piling
        // up copies.
        tallyingGoodsSubmitBeans.clear();
        tallyingGoodsSubmitBeans.add(tallyingGoodsSubmitBean);
        tallyingSubmitBean.containerpic1 = tallyingRecordBean.getContainerpic1();
        tallyingSubmitBean.containerpic2 = tallyingRecordBean.getContainerpic2();
        tallyingSubmitBean.is_submit = tallyingRecordBean.getIs_submit();
        tallyingSubmitBean.type = tallyingRecordBean.getType();
        tallyingSubmitBean.jobid = tallyingRecordBean.getJobid();
        tallyingSubmitBean.tallying_job_id = tallyingRecordBean.getTallying_job_id();
        // The id is copied only when present; otherwise the submit bean keeps whatever id it
        // already held.
        if (p0.k0(tallyingRecordBean.getId())) {
            tallyingSubmitBean.id = (tallyingRecordBean.getId());
        }
        return true;
    }

    @Override
    public void findViews() {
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
    public void h2() {
        super.h2();
        if (locationDialog != null) {
            locationDialog.destroy();
        }
    }

    @SingleClick
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Menu order matters: the photo listeners read position 0 as take, 1 as pick, 2 as view
        // and 3 as delete.
        List<String> photoTypes = new ArrayList<>();
        List<String> breakageList = new ArrayList<>();
        // Every action, submit included, waits for a location fix, because photo watermarks use
        // the location bean.
        if (locationBean.longitude == 0.0 && locationBean.latitude == 0.0) {
            toast("定位尚未完成，请稍后操作");
            return;
        }
        photoTypes.add("拍照");
        photoTypes.add("选择");
        photoTypes.add("查看");
        photoTypes.add("删减");
        switch (v.getId()) {
            case R.id.btn_tallying_commit:
                // A failed check re-enables the button after 1 s so the user can retry.
                if (!confirmWeight()) {
                    postDelayed(() -> enableCommitButton(), 1000);
                } else {
                    submitTallying();
                }
                break;
            case R.id.img_tallying_goods_photo:
                currentTakeTag = 0;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new GoodsPhotoListener(this))
                        .g0();
                break;
            case R.id.img_tallying_goods_full_photo:
                currentTakeTag = 1;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new ShipPhotoListener(this))
                        .g0();
                break;
            case R.id.img_tallying_other_photo:
                // 其他照片
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new OtherPhotoListener(this))
                        .g0();
                break;
            case R.id.img_tallying_weigh_photo:
                //称重照片
                currentTakeTag = 2;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new WeighPhotoListener(this))
                        .g0();
                break;
            case R.id.img_tallying_sign_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new SignPhotoListener(this))
                        .g0();
                break;
            case R.id.img_tallying_other2_photo:
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList(photoTypes)
                        .setListener(new Other2PhotoListener(this))
                        .g0();
                break;
            case R.id.iv_tallying_inventory:
                currentTakeTag = 3;
                new ItemSelectDialog.ItemSelectDialogBuilder(this.getAttachActivity())
                        .setList((photoTypes))
                        .setListener(new InventoryPhotoListener(this))
                        .g0();
                break;
            case R.id.tv_tallying_goods_breakage:
                // Single choice that starts on "完整"; BreakageListener maps the result to damage
                // degree 0 or 1.
                new MultiSelectDialog.OptionDialogBuilder(getContext())
                        .setTitle("请选择货物破损程度")
                        .setList("完整", "轻微破损")
                        .setSingleSelect()
                        .setSelect(0)
                        .setListener(new BreakageListener(this))
                        .g0();
                break;
            default:
                break;
        }
    }

    private void enableCommitButton() {
        commitButton.E(2000);
    }

    /**
     * Sends the record and the one-entry goods list. The handler that receives the HttpData result
     * copies the form into details, caches the record under the type key, and posts
     * "msg_tallying_refresh" so listeners elsewhere reload.
     */
    private void submitTallying() {
        ((e.k.d.t.k_2) h_2.j(this)
                .e(new SubmitTallyingRequest()
                        .setTallying(tallyingSubmitBean)
                        .setGoodsList(tallyingGoodsSubmitBeans)))
                .F(new a_2<HttpData<ResponseData>>((e.k.d.r.e_2) getAttachActivity()) {
                    @Override
                    public void L(HttpData<ResponseData> result) {
                        commitButton.H();
                        if (p0.k0(result.getMessage())) {
                            toast(result.getMessage());
                        } else {
                            toast("理货完成已提交");
                        }
                        updateRecordDetails();
                        String status = tallyingRecordBean.getType() == 0 ? "lading_tallying_finish" : "unship_tallying_finish";
                        mmkv.encode(status, e.b.a.a_2.toJSONString(tallyingRecordBean));
                        postDelayed(() -> commitButton.A(), 2000);
                        LiveEventBus.get("msg_tallying_refresh").post(1);
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                        postDelayed(() -> commitButton.E(3000), 1000);
                    }

                    @Override
                    public void l0(Call call) {
                        super.l0(call);
                        commitButton.F();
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
     * Only the first details entry is read. A null field leaves the matching input as it is, and
     * null details returns before anything changes.
     */
    private void showDetails(TallyingRecordBean tallyingRecordBean) {
        if (tallyingRecordBean.getDetails() == null) {
            return;
        }
        if (tallyingRecordBean.getDetails().get(0).getGoodsDamageDegree() != null) {
            breakageText.setText(PhotoUtils.getDamageDegreeText(tallyingRecordBean.getDetails().get(0).getGoodsDamageDegree()));
            tallyingGoodsSubmitBean.goods_damage_degree = tallyingRecordBean.getDetails().get(0).getGoodsDamageDegree();
        }
        if (tallyingRecordBean.getDetails().get(0).getWeighingWeight() != null) {
            weighingEdit.setText(String.valueOf(tallyingRecordBean.getDetails().get(0).getWeighingWeight()));
        }
        if (tallyingRecordBean.getDetails().get(0).getGoodsNumber() != null) {
            goodsNumEdit.setText(String.valueOf(tallyingRecordBean.getDetails().get(0).getGoodsNumber()));
        }
        if (p0.k0(tallyingRecordBean.getDetails().get(0).getContainerPic())) {
            tallyingGoodsSubmitBean.container_pic = tallyingRecordBean.getDetails().get(0).getContainerPic();
            showContainerPhoto();
        }
    }

    /**
     * Shows the container cover and the photo count from PhotoUtils. With no container photos it
     * shows the camera placeholder and hides the badge.
     */
    private void showContainerPhoto() {
        if (p0.k0(tallyingGoodsSubmitBean.container_pic)) {
            ImageLoader.with(this)
                    .q(PhotoUtils.getCoverPhoto(tallyingGoodsSubmitBean.container_pic))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, r().getDisplayMetrics())))).k1(inventoryView);
            inventoryBadge.setVisibility(View.VISIBLE);
            inventoryBadge.setText(String.valueOf(PhotoUtils.getPhotoCount(tallyingGoodsSubmitBean.container_pic)));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, r().getDisplayMetrics())))).k1(inventoryView);
            inventoryBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Compresses with a limit that depends on currentTakeTag, so the tag must already name the
     * target group. The resulting file goes to saveAndSubmitPhoto; on failure a toast appears and
     * the dialog closes.
     */
    private void compressPhoto(File sourceFile) {
        p.a.a.f_2.n(getAttachActivity())
                .o(sourceFile)
                .l(currentTakeTag == 2 ? 499 : 2048)
                .w(d2.c().g())
                .i(new p.a.a.c_2() {
                    @Override
                    public boolean a(String path) {
                        // Returns false for an empty path and for names ending in ".gif" in any
                        // letter case.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .t(new p.a.a.g_2() {

                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void a(File file) {
                        saveAndSubmitPhoto(file);
                    }

                    @Override
                    public void b(Throwable e) {
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                }).m();
    }

    /**
     * Only the first selected image is used. The compressed copy sits beside the source, e.g.
     * /x/a.jpg becomes /x/compress_a.jpg, and gets the address watermark when watermarking is
     * enabled. An empty selection only shows a toast.
     */
    private void selectPhoto() {
        ImageSelectActivity.start(getAttachActivity(), 1, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                if (data.size() > 0) {
                    File file = new File(data.get(0));
                    File compressFile = new File(file.getParentFile(), "compress_" + file.getName());
                    c0.o(file, compressFile, new c0.b_2() {
                        @Override
                        public boolean a() {
                            return true;
                        }
                    });
                    compressPhoto(canWatermark ? CameraHelper.addWatermark(h3(), compressFile, locationBean.address) : compressFile);
                } else {
                    toast("没有照片呀");
                }
            }
        });
    }

    /**
     * Static accessors let the listener classes in this package reach this fragment's private
     * state.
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

    /**
     * Uploads one file and appends the returned URL from the result message to the group chosen by
     * currentTakeTag. The tag is read when the upload returns, not when it starts.
     */
    private void saveAndSubmitPhoto(File photoFile) {
        File temp = photoFile;
        ((e.k.d.t.k_2) h_2.j(this)
                .e(new UploadFileRequest().setFile(photoFile)))
                .F(new a_2<HttpData<UploadResult>>((e.k.d.r.e_2) getAttachActivity()) {

                    @Override
                    public void Y0(Call call) {
                        hideDialog();
                        super.Y0(call);
                    }

                    @Override
                    public void L(HttpData<UploadResult> result) {
                        PhotoBean photoBean1 = new PhotoBean(); //压缩后的照片在云端中的地址
                        photoBean1.setPhotoUrl(result.getMessage());
                        photoBean1.setTimestamp(System.currentTimeMillis());
                        // Appending keeps the ";" format, e.g. "a;b" plus c gives "a;b;c"; an
                        // empty group takes the URL alone.
                        switch (currentTakeTag) {
                            case 0:
                                if (p0.k0(tallyingRecordBean.getGoods_img())) {
                                    tallyingRecordBean.setGoods_img(tallyingRecordBean.getGoods_img() + ";" + photoBean1.getPhotoUrl());
                                } else {
                                    tallyingRecordBean.setGoods_img(photoBean1.getPhotoUrl());
                                }
                                showRecordImages(tallyingRecordBean);
                                break;

                            case 1:
                                if (p0.k0(tallyingRecordBean.getShip_img())) {
                                    tallyingRecordBean.setShip_img(tallyingRecordBean.getShip_img() + ";" + photoBean1.getPhotoUrl());
                                } else {
                                    tallyingRecordBean.setShip_img(photoBean1.getPhotoUrl());
                                }
                                showRecordImages(tallyingRecordBean);
                                break;

                            case 2:
                                if (p0.k0(tallyingRecordBean.getWeigh_img())) {
                                    tallyingRecordBean.setWeigh_img(tallyingRecordBean.getWeigh_img() + ";" + photoBean1.getPhotoUrl());
                                } else {
                                    tallyingRecordBean.setWeigh_img(photoBean1.getPhotoUrl());
                                }
                                showRecordImages(tallyingRecordBean);
                                break;

                            case 3:
                                if (p0.k0(tallyingGoodsSubmitBean.container_pic)) {
                                    tallyingGoodsSubmitBean.container_pic = tallyingGoodsSubmitBean.container_pic + ";" + photoBean1.getPhotoUrl();
                                } else {
                                    tallyingGoodsSubmitBean.container_pic = photoBean1.getPhotoUrl();
                                }
                                showContainerPhoto();
                                break;
                        }
                        c0.S(temp);
                    }
                });
    }

    /**
     * Each group shows its cover photo and count badge when it has photos. Otherwise it shows its
     * sample placeholder and hides the badge.
     */
    private void showRecordImages(TallyingRecordBean tallyingRecordBean) {

        if (p0.k0(tallyingRecordBean.getGoods_img())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.getCoverPhoto(tallyingRecordBean.getGoods_img()))
                    .w0(R.mipmap.img_goods_sample_graph)
                    .x(R.mipmap.img_goods_sample_graph)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, r().getDisplayMetrics())))).k1(goodsPhotoView);
            goodsPhotoBadgeText.setVisibility(View.VISIBLE);
            goodsPhotoBadgeText.setText(String.valueOf(PhotoUtils.getPhotoCount(tallyingRecordBean.getGoods_img())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.img_goods_sample_graph)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, r().getDisplayMetrics())))).k1(goodsPhotoView);
            goodsPhotoBadgeText.setVisibility(View.INVISIBLE);
        }

        if (p0.k0(tallyingRecordBean.getShip_img())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.getCoverPhoto(tallyingRecordBean.getShip_img()))
                    .w0(R.mipmap.img_ship_sample_graph)
                    .x(R.mipmap.img_ship_sample_graph)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, r().getDisplayMetrics())))).k1(goodsFullPhotoView);
            goodsFullPhotoBadgeView.setVisibility(View.VISIBLE);
            goodsFullPhotoBadgeView.setText(String.valueOf(PhotoUtils.getPhotoCount(tallyingRecordBean.getShip_img())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.img_ship_sample_graph)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, r().getDisplayMetrics())))).k1(goodsFullPhotoView);
            goodsFullPhotoBadgeView.setVisibility(View.INVISIBLE);
        }

        if (p0.k0(tallyingRecordBean.getContainerpic1())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.getCoverPhoto(tallyingRecordBean.getContainerpic1()))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, r().getDisplayMetrics())))).k1(otherPhotoView);
            otherPhotoBadge.setVisibility(View.VISIBLE);
            otherPhotoBadge.setText(String.valueOf(PhotoUtils.getPhotoCount(tallyingRecordBean.getContainerpic1())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, r().getDisplayMetrics())))).k1(otherPhotoView);
            otherPhotoBadge.setVisibility(View.INVISIBLE);
        }

        if (p0.k0(tallyingRecordBean.getWeigh_img())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.getCoverPhoto(tallyingRecordBean.getWeigh_img()))
                    .w0(R.mipmap.img_weighing_sample)
                    .x(R.mipmap.img_weighing_sample)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, r().getDisplayMetrics())))).k1(weighPhotoView);
            weighPhotoBadge.setVisibility(View.VISIBLE);
            weighPhotoBadge.setText(String.valueOf(PhotoUtils.getPhotoCount(tallyingRecordBean.getWeigh_img())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.img_weighing_sample)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, r().getDisplayMetrics())))).k1(weighPhotoView);
            weighPhotoBadge.setVisibility(View.INVISIBLE);
        }

        if (p0.k0(tallyingRecordBean.getSign_img())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.getCoverPhoto(tallyingRecordBean.getSign_img()))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, r().getDisplayMetrics())))).k1(signPhotoView);
            signPhotoBadge.setVisibility(View.VISIBLE);
            signPhotoBadge.setText(String.valueOf(PhotoUtils.getPhotoCount(tallyingRecordBean.getSign_img())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, r().getDisplayMetrics())))).k1(signPhotoView);
            signPhotoBadge.setVisibility(View.INVISIBLE);
        }

        if (p0.k0(tallyingRecordBean.getContainerpic2())) {
            ImageLoader.with(this)
                    .q(PhotoUtils.getCoverPhoto(tallyingRecordBean.getContainerpic2()))
                    .w0(R.mipmap.icon_camera_gray)
                    .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, r().getDisplayMetrics())))).k1(other2PhotoView);
            other2PhotoBadge.setVisibility(View.VISIBLE);
            other2PhotoBadge.setText(String.valueOf(PhotoUtils.getPhotoCount(tallyingRecordBean.getContainerpic2())));
        } else {
            ImageLoader.with(this)
                    .l(R.mipmap.icon_camera_gray)
                    .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new e.e.a.r.r.d.e0(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, r().getDisplayMetrics())))).k1(other2PhotoView);
            other2PhotoBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the form values into the first details entry, creating a one-entry list when details
     * are null or empty. Blank inputs store null instead of zero. It runs before every cache
     * write.
     */
    public void updateRecordDetails() {
        if (tallyingRecordBean.getDetails() != null && tallyingRecordBean.getDetails().size() > 0) {
            if (p0.k0(goodsNumEdit.getText().toString())) {
                tallyingRecordBean.getDetails().get(0).setGoodsNumber(Integer.parseInt(goodsNumEdit.getText().toString()));
            } else {
                tallyingRecordBean.getDetails().get(0).setGoodsNumber(null);
            }
            if (p0.k0(weighingEdit.getText().toString())) {
                tallyingRecordBean.getDetails().get(0).setWeighingWeight(Double.parseDouble(weighingEdit.getText().toString()));
            } else {
                tallyingRecordBean.getDetails().get(0).setWeighingWeight(null);
            }
            tallyingRecordBean.getDetails().get(0).setContainerPic(tallyingGoodsSubmitBean.container_pic);
            tallyingRecordBean.getDetails().get(0).setGoodsDamageDegree(tallyingGoodsSubmitBean.goods_damage_degree);
        } else {
            List<TallyingRecordGoodsBean> tallyingRecordGoodsBeans = new ArrayList<>();
            TallyingRecordGoodsBean tallyingGoodsSubmitBean1 = new TallyingRecordGoodsBean();
            if (p0.k0(goodsNumEdit.getText().toString())) {
                tallyingGoodsSubmitBean1.setGoodsNumber(Integer.parseInt(goodsNumEdit.getText().toString()));
            } else {
                tallyingGoodsSubmitBean1.setGoodsNumber(null);
            }
            if (p0.k0(weighingEdit.getText().toString())) {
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

}
