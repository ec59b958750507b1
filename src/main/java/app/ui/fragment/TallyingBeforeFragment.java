/*
 * Drives the before-tallying form. It receives a record over the sticky tallying_before event,
 * merges it with a draft saved in MMKV for the same tallying job, and shows the record's six photo
 * groups, goods summary, damage degree and pack flag. Photo tiles open ItemSelectDialog menus
 * whose listener classes read tallyingRecord directly, and BreakageListener writes breakageText
 * and goodsDetail. A photo-save event rebuilds the record's image strings from locally saved
 * photos, and a save event writes the record back. The commit button validates into submitRequest
 * and goodsDetails before posting them with EasyHttp. kvStore is assigned only when a record
 * arrives, so the other observers and the success handler expect that event first.
 */
package app.ui.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.TallyingRecordGoodsBean;
import com.tordatro.fingershipowner.ui.activity.TallyingActivity;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tencent.mmkv.MMKV;

import com.tordatro.fingershipowner.aop.SingleClick;
import app.base.BaseFragment2;
import app.api.request.SubmitTallyingRequest;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.http.response.ResponseData;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.MultiSelectDialog;
import app.location.PhotoUtils;
import dev.utils.common.StringUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public final class TallyingBeforeFragment extends BaseFragment2<TallyingActivity> {
    private AppCompatImageView goodsImage;
    private TextView goodsBadge;

    private AppCompatImageView goodsFullImage;
    private TextView goodsFullBadge;

    private AppCompatImageView otherImage;
    private TextView otherBadge;

    private AppCompatImageView shipImage;
    private TextView shipBadge;

    private AppCompatImageView wharfImage;
    private TextView wharfBadge;

    private AppCompatImageView other2Image;
    private TextView other2Badge;

    private EditText goodsWeightInput;

    /**
     * Package-private because BreakageListener sets its text. checkSubmitData refuses to submit
     * while it is empty.
     */
    TextView breakageText;
    private AppCompatCheckBox packCheckBox;

    private SubmitButton commitButton;

    /**
     * One MMKV instance per tallying job id, created when a record arrives; null until then.
     */
    private MMKV kvStore;

    // 本地保存的照片列表
    private List<PhotoBean> photoList = new ArrayList<>();

    // 当前的理货记录
    TallyingRecordBean tallyingRecord = new TallyingRecordBean();

    // 记录最终将提交的数据
    private TallyingUpBean submitRequest = new TallyingUpBean();

    /**
     * Holds the damage degree and pack flag chosen on screen. The checkbox listener and
     * BreakageListener write it, syncGoodsDetail copies it into the record, and checkSubmitData
     * adds its weight and sends it.
     */
    TallyingGoodsUpBean goodsDetail = new TallyingGoodsUpBean();
    /**
     * Cleared and refilled with goodsDetail alone by checkSubmitData, so repeated commits still
     * send one entry.
     */
    private List<TallyingGoodsUpBean> goodsDetails = new ArrayList<>();

    public static TallyingBeforeFragment newInstance() {
        return new TallyingBeforeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying_before_fragment;
    }

    @Override
    public void initView() {
        goodsImage = findViewById(R.id.img_tallying_goods_photo);
        goodsBadge = findViewById(R.id.tv_badge_goods_photo);
        goodsFullImage = findViewById(R.id.img_tallying_goods_full_photo);
        goodsFullBadge = findViewById(R.id.tv_badge_goods_full_photo);
        otherImage = findViewById(R.id.img_tallying_other_photo);
        otherBadge = findViewById(R.id.tv_badge_other_photo);
        shipImage = findViewById(R.id.img_tallying_ship_photo);
        shipBadge = findViewById(R.id.tv_badge_ship_photo);
        wharfImage = findViewById(R.id.img_tallying_wharf_photo);
        wharfBadge = findViewById(R.id.tv_badge_wharf_photo);
        other2Image = findViewById(R.id.img_tallying_other2_photo);
        other2Badge = findViewById(R.id.tv_badge_other2_photo);

        goodsWeightInput = findViewById(R.id.et_tallying_goods_weight);
        breakageText = findViewById(R.id.tv_tallying_goods_breakage);
        packCheckBox = findViewById(R.id.cb_goods_pack);

        commitButton = findViewById(R.id.btn_tallying_commit);
    }

    @Override
    public void initData() {
        // Keeps goodsDetail.is_pack_complete at 1 or 0 in step with the checkbox, including
        // changes made by fillRecordDetails.
        packCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    goodsDetail.is_pack_complete = 1;
                } else {
                    goodsDetail.is_pack_complete = 0;
                }
            }
        });
        packCheckBox.setChecked(true);
        // Set explicitly because setChecked(true) calls the listener only when the state actually
        // changes, so a box already checked in the layout would leave the field untouched.
        goodsDetail.is_pack_complete = 1;


        // Sticky, so a record posted before this fragment subscribed is still delivered. Each
        // delivery replaces tallyingRecord and redraws the screen.
        LiveEventBus.get("tallying_before", TallyingRecordBean.class).observeSticky(getAttachActivity(), new Observer<TallyingRecordBean>() {
            @Override
            public void onChanged(TallyingRecordBean tallyingRecordBean) {

                // Each job id gets its own MMKV store, so drafts of different jobs do not share
                // keys.
                kvStore = MMKV.mmkvWithID(tallyingRecordBean.getTallying_job_id());

                String key = "";
                // Type 0 reads and writes the lading_ key, and every other type uses the unship_
                // key. The save observer and onSucceed make the same choice.
                if (tallyingRecordBean.getType() == 0) {
                    key = "lading_tallying_before";
                } else {
                    key = "unship_tallying_before";
                }

                // The draft is parsed twice, once to test and once to keep. When parsing yields
                // null, the incoming record is used directly.
                if (JSON.parseObject(kvStore.decodeString(key), TallyingRecordBean.class) != null) {
                    // 本地保存的记录优先于传入的记录
                    tallyingRecord = JSON.parseObject(kvStore.decodeString(key), TallyingRecordBean.class);

                    // 这几个字段取传入记录的值
                    tallyingRecord.setIs_submit(tallyingRecordBean.getIs_submit());
                    tallyingRecord.setType(tallyingRecordBean.getType());
                    tallyingRecord.setJobid(tallyingRecordBean.getJobid());
                    tallyingRecord.setTallying_job_id(tallyingRecordBean.getTallying_job_id());
                } else {
                    tallyingRecord = tallyingRecordBean;
                }

                // The weight field only displays a summary built from the incoming record, so it
                // is disabled. For example, name A, number 10 and weight 25.5 give "A  10件
                // 25.5吨". With all three empty, the text is empty and checkSubmitData refuses to
                // submit.
                goodsWeightInput.setEnabled(false);
                StringBuilder sb = new StringBuilder();
                if (StringUtils.isNotEmpty(tallyingRecordBean.getGoods_name())) {
                    sb.append(tallyingRecordBean.getGoods_name());
                }
                if (StringUtils.isNotEmpty(tallyingRecordBean.getGoods_number())) {
                    sb.append("  ").append(tallyingRecordBean.getGoods_number()).append("件  ");
                }
                if (StringUtils.isNotEmpty(tallyingRecordBean.getGoods_weight())) {
                    sb.append(tallyingRecordBean.getGoods_weight()).append("吨");
                }
                goodsWeightInput.setText(sb.toString());

                // A completed record relabels the button to 提交修改 on a green background and copies
                // the id, which checkSubmitData later puts into submitRequest.
                if (tallyingRecordBean.isComplete) {
                    tallyingRecord.isComplete = true;
                    tallyingRecord.setId(tallyingRecordBean.getId());
                    commitButton.setText("提交修改");
                    commitButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_round_selector_green));
                }

                // Photos are drawn from the merged record, then fillRecordDetails restores the
                // damage degree and pack flag from its first detail entry.
                showRecordPhotos(tallyingRecord);
                fillRecordDetails(tallyingRecord);
            }
        });

        // Every listed view routes to onClick, which tells them apart by id.
        setOnClickListener(commitButton, goodsImage, goodsFullImage, otherImage, shipImage, wharfImage, other2Image, breakageText);

        // Sticky like the record observer. It reads the locally saved photo list for the record
        // type and rebuilds the image strings only when the list holds at least one photo, so an
        // empty or missing list leaves the current images alone.
        LiveEventBus.get("tallying_save_photo_before", Integer.class).observeSticky(getAttachActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer msg) {
                String key = "";
                if (tallyingRecord.getType() == 0) {
                    key = "lading_photo_before";
                } else {
                    key = "unship_photo_before";
                }

                photoList = JSON.parseArray(kvStore.decodeString(key), PhotoBean.class);

                if (photoList != null && photoList.size() > 0) {
                    refreshPhotos();
                }
            }
        });
        // Plain observe rather than observeSticky, so only save requests posted after this
        // fragment subscribed are handled.
        LiveEventBus.get("msg_tallying_save_before", Integer.class).observe(getAttachActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 把界面上选择的破损程度和包装情况写回记录后保存到本地
                syncGoodsDetail();

                String key = "";
                if (tallyingRecord.getType() == 0) {
                    key = "lading_tallying_before";
                } else {
                    key = "unship_tallying_before";
                }
                // Stored as JSON under the key that the record observer reads back, so the next
                // delivery for this job restores this draft.
                kvStore.encode(key, JSON.toJSONString(tallyingRecord));
            }
        });
    }

    /**
     * Only the first detail entry is touched; further entries stay as they are. With no details, a
     * one-entry list is created so that fillRecordDetails can restore the values after a reload.
     */
    public void syncGoodsDetail() {
        if (tallyingRecord.getDetails() != null && tallyingRecord.getDetails().size() > 0) {
            tallyingRecord.getDetails().get(0).setGoodsDamageDegree(goodsDetail.goods_damage_degree);
            tallyingRecord.getDetails().get(0).setIsPackComplete(goodsDetail.is_pack_complete);
        } else {
            List<TallyingRecordGoodsBean> details = new ArrayList<TallyingRecordGoodsBean>();
            TallyingRecordGoodsBean detail = new TallyingRecordGoodsBean();
            detail.setGoodsDamageDegree(goodsDetail.goods_damage_degree);
            detail.setIsPackComplete(goodsDetail.is_pack_complete);
            details.add(detail);
            tallyingRecord.setDetails(details);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Item order must match the listeners: in every ItemSelectCallback used below, index 0
        // opens the selection screen and index 1 previews.
        List<String> shootPhotoTypeOptions = new ArrayList<>();
        List<String> shootPhotoTypeStr = Arrays.asList("拍照选择", "查看照片");

        shootPhotoTypeOptions.addAll(shootPhotoTypeStr);
        int id = view.getId();
        if (id == R.id.img_tallying_goods_photo) {
            new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                    .setList(shootPhotoTypeOptions)
                    .setListener(new GoodsPhotoListener(TallyingBeforeFragment.this))
                    .show();
        } else if (id == R.id.img_tallying_goods_full_photo) {
            new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                    .setList(shootPhotoTypeOptions)
                    .setListener(new GoodsFullPhotoListener(TallyingBeforeFragment.this))
                    .show();
        } else if (id == R.id.img_tallying_other_photo) {
            // The other_photo tile shows containerpic1 and so uses ContainerPhotoListener.
            new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                    .setList(shootPhotoTypeOptions)
                    .setListener(new ContainerPhotoListener(TallyingBeforeFragment.this))
                    .show();
        } else if (id == R.id.img_tallying_ship_photo) {
            new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                    .setList(shootPhotoTypeOptions)
                    .setListener(new ShipPhotoListener(TallyingBeforeFragment.this))
                    .show();
        } else if (id == R.id.img_tallying_wharf_photo) {
            // The wharf tile maps to port_img through PortPhotoListener.
            new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                    .setList(shootPhotoTypeOptions)
                    .setListener(new PortPhotoListener(TallyingBeforeFragment.this))
                    .show();
        } else if (id == R.id.img_tallying_other2_photo) {
            // The other2 tile maps to containerpic2 through Other2PhotoListener.
            new ItemSelectDialog.ItemSelectDialogBuilder(getAttachActivity())
                    .setList(shootPhotoTypeOptions)
                    .setListener(new Other2PhotoListener(TallyingBeforeFragment.this))
                    .show();
        } else if (id == R.id.tv_tallying_goods_breakage) {
            // Option texts must stay exactly 完整 and 轻微破损, because BreakageListener compares the
            // selected text. The dialog is single-select with the first option preselected.
            new MultiSelectDialog.OptionDialogBuilder(getContext())
                    .setTitle("请选择货物破损程度")
                    .setList("完整", "轻微破损")
                    .setSingleSelect()
                    .setSelect(0)
                    .setListener(new BreakageListener(TallyingBeforeFragment.this))
                    .show();

        }
        else if (id == R.id.btn_tallying_commit) {

            // checkSubmitData has already shown the reason as a toast. After 1 s, the button shows
            // its error state for 2 s.
            if (!checkSubmitData()) {
                postDelayed(() -> {
                    disableCommitTemporarily();
                }, 1000);
                return;
            }

            // Reached only after checkSubmitData has copied the record into submitRequest and
            // goodsDetails.
            submitTallying();
        }
    }

    /**
     * Posts submitRequest with goodsDetails as its detail list. The attach activity is cast to
     * OnHttpListener, so TallyingActivity must implement it or the cast throws.
     */
    private void submitTallying() {
        com.hjq.http.EasyHttp.post(this)
                .api(new SubmitTallyingRequest().setTalling(submitRequest).setDetailList(goodsDetails))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<ResponseData>>((com.hjq.http.listener.OnHttpListener) getAttachActivity()) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        commitButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<ResponseData> data) {
                        commitButton.showSucceed();

                        // Posts msg_tallying_refresh and msg_tallying_before_complete for their
                        // observers, then toasts the server message or a fixed fallback.
                        LiveEventBus.get("msg_tallying_refresh").post(0);
                        LiveEventBus.get("msg_tallying_before_complete").post(0);

                        if (StringUtils.isNotEmpty(data.getMessage())) {
                            toast(data.getMessage());
                        } else {
                            toast("理货前已提交");
                        }

                        // Syncs and stores the record as the save observer does, so the submitted
                        // choices survive a reload of this job.
                        syncGoodsDetail();

                        String key = "";
                        if (tallyingRecord.getType() == 0) {
                            key = "lading_tallying_before";
                        } else {
                            key = "unship_tallying_before";
                        }

                        kvStore.encode(key, JSON.toJSONString(tallyingRecord));

                        // The success state stays for 2 s before the button is reset.
                        postDelayed(() -> {
                            resetCommitButton();
                        }, 2000);
                    }

                    // Error state for 3 s, called only from onFail.
                    private void lockCommitButton() {
                        commitButton.showError(3000L);
                    }
                    private void resetCommitButton() {
                        commitButton.reset();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // super.onFail runs first, and the button's error state is delayed by 1 s.
                        super.onFail(e);

                        postDelayed(() -> {
                            lockCommitButton();
                        }, 1000);
                    }
                });
    }

    /**
     * Sorts each locally saved photo into every group whose flag it sets, so one photo can belong
     * to several groups. isOtherPhotoSelect feeds containerpic1, and containerpic2 is not rebuilt
     * here.
     */
    private void refreshPhotos() {
        List<PhotoBean> goodsPhotoList = new ArrayList<>();
        List<PhotoBean> goodsFullPhotoList = new ArrayList<>();
        List<PhotoBean> shipPhotoList = new ArrayList<>();
        List<PhotoBean> portPhotoList = new ArrayList<>();
        List<PhotoBean> npackPhotoList = new ArrayList<>();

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
                portPhotoList.add(photoBean);
            }
            if (photoBean.isOtherPhotoSelect) {
                npackPhotoList.add(photoBean);
            }
        }

        // 各类照片的地址以分号拼接后写回记录
        if (goodsPhotoList.size() > 0) {
            // A group with no photos keeps the record's existing string instead of clearing it.
            // For example, two goods photos with URLs a and b give goods_img "a;b".
            tallyingRecord.setGoods_img(joinPhotoUrls(goodsPhotoList));
        }
        if (goodsFullPhotoList.size() > 0) {
            tallyingRecord.setGoods_full_img(joinPhotoUrls(goodsFullPhotoList));
        }
        if (shipPhotoList.size() > 0) {
            tallyingRecord.setShip_img(joinPhotoUrls(shipPhotoList));
        }
        if (portPhotoList.size() > 0) {
            tallyingRecord.setPort_img(joinPhotoUrls(portPhotoList));
        }
        if (npackPhotoList.size() > 0) {
            tallyingRecord.setContainerpic1(joinPhotoUrls(npackPhotoList));
        }

        // Redraws all six tiles from the updated record.
        showRecordPhotos(tallyingRecord);
    }

    /**
     * Fills submitRequest from tallyingRecord and reports whether the form may be sent. On false,
     * a toast explains why and nothing is sent, although the four image fields set first stay in
     * submitRequest.
     */
    private boolean checkSubmitData() {
        submitRequest.goods_img = tallyingRecord.getGoods_img();
        submitRequest.goods_full_img = tallyingRecord.getGoods_full_img();
        submitRequest.ship_img = tallyingRecord.getShip_img();
        submitRequest.port_img = tallyingRecord.getPort_img();

        // After a record has arrived, this is the summary text built in the record observer, so it
        // is empty only when the record had no name, number or weight.
        if (StringUtils.isEmpty(goodsWeightInput.getText().toString())) {
            toast(R.string.tallying_submit_hint_no_goods_weight);
            return false;
        }
        // The weight comes from the merged record's goods_weight, which must be empty (giving
        // null) or text that Double.valueOf accepts; for example, "25.5" gives 25.5.
        goodsDetail.goods_weight = StringUtils.isEmpty(tallyingRecord.getGoods_weight()) ? null : Double.valueOf(tallyingRecord.getGoods_weight());

        // Requires a damage label, set by BreakageListener or fillRecordDetails.
        if (StringUtils.isEmpty(breakageText.getText().toString())) {
            toast(R.string.tallying_submit_hint_no_goods_breakage);
            return false;
        }

        goodsDetails.clear();
        goodsDetails.add(goodsDetail);

        submitRequest.containerpic1 = tallyingRecord.getContainerpic1();
        submitRequest.containerpic2 = tallyingRecord.getContainerpic2();
        submitRequest.is_submit = tallyingRecord.getIs_submit();
        submitRequest.type = tallyingRecord.getType();
        submitRequest.jobid = tallyingRecord.getJobid();
        submitRequest.tallying_job_id = tallyingRecord.getTallying_job_id();
        // The id is only set when the record has one, as after the completed-record branch of the
        // record observer copies it.
        if (StringUtils.isNotEmpty(tallyingRecord.getId())) {
            submitRequest.id = tallyingRecord.getId();
        }

        return true;
    }

    /**
     * Error state for 2 s after a failed validation.
     */
    private void disableCommitTemporarily() {
        commitButton.showError(2000L);
    }

    private void lockInputs() {
        goodsWeightInput.setEnabled(false);
        commitButton.setVisibility(View.INVISIBLE);
        packCheckBox.setEnabled(false);
        breakageText.setEnabled(false);
    }

    /**
     * Returns early on null or empty details, since get(0)
     * is read without a guard. A null field inside the entry leaves both the screen and
     * goodsDetail unchanged.
     */
    private void fillRecordDetails(TallyingRecordBean tallyingRecord) {
        if (tallyingRecord.getDetails() == null || tallyingRecord.getDetails().isEmpty()) {
            return;
        }

        if (tallyingRecord.getDetails().get(0).getGoodsDamageDegree() != null) {
            // PhotoUtils.photoStatusText turns the stored degree into the label. BreakageListener
            // writes 0 for 完整 and 1 otherwise.
            breakageText.setText(PhotoUtils.photoStatusText(tallyingRecord.getDetails().get(0).getGoodsDamageDegree()));
            goodsDetail.goods_damage_degree = tallyingRecord.getDetails().get(0).getGoodsDamageDegree();
        }

        if (tallyingRecord.getDetails().get(0).getIsPackComplete() != null) {
            // Only 1 counts as packed: a stored 2, for example, unchecks the box and stores 0.
            // setChecked also fires the checkbox listener when the state changes, and that
            // listener writes the same value.
            packCheckBox.setChecked(tallyingRecord.getDetails().get(0).getIsPackComplete() == 1);
            goodsDetail.is_pack_complete = tallyingRecord.getDetails().get(0).getIsPackComplete() == 1 ? 1 : 0;
        }
    }

    /**
     * For each of the six image fields, a non-empty value loads PhotoUtils.fullPhotoUrl of it with
     * 4 dp rounded corners and shows the PhotoUtils.countPhotos count on the badge. An empty value
     * shows the camera icon with 10 dp corners and hides the badge with INVISIBLE, which keeps its
     * space in the layout.
     */
    private void showRecordPhotos(TallyingRecordBean tallyingRecord) {
        if (StringUtils.isNotEmpty(tallyingRecord.getGoods_img())) {
            // applyDimension scales dp by screen density and the int cast truncates. For example,
            // at density 2.75, 4 dp is 11.0 px, and 10 dp is 27.5, which becomes 27 px.
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecord.getGoods_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(goodsImage);
            goodsBadge.setVisibility(View.VISIBLE);
            goodsBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecord.getGoods_img())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())))).into(goodsImage);
            goodsBadge.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(tallyingRecord.getGoods_full_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecord.getGoods_full_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(goodsFullImage);
            goodsFullBadge.setVisibility(View.VISIBLE);
            goodsFullBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecord.getGoods_full_img())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())))).into(goodsFullImage);
            goodsFullBadge.setVisibility(View.INVISIBLE);
        }
        // containerpic1 appears on the other_photo tile.
        if (StringUtils.isNotEmpty(tallyingRecord.getContainerpic1())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecord.getContainerpic1()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(otherImage);
            otherBadge.setVisibility(View.VISIBLE);
            otherBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecord.getContainerpic1())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())))).into(otherImage);
            otherBadge.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(tallyingRecord.getShip_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecord.getShip_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(shipImage);
            shipBadge.setVisibility(View.VISIBLE);
            shipBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecord.getShip_img())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())))).into(shipImage);
            shipBadge.setVisibility(View.INVISIBLE);
        }
        // port_img appears on the wharf tile.
        if (StringUtils.isNotEmpty(tallyingRecord.getPort_img())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecord.getPort_img()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(wharfImage);
            wharfBadge.setVisibility(View.VISIBLE);
            wharfBadge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecord.getPort_img())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())))).into(wharfImage);
            wharfBadge.setVisibility(View.INVISIBLE);
        }
        // containerpic2 appears on the other2 tile.
        if (StringUtils.isNotEmpty(tallyingRecord.getContainerpic2())) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(tallyingRecord.getContainerpic2()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(other2Image);
            other2Badge.setVisibility(View.VISIBLE);
            other2Badge.setText(String.valueOf(PhotoUtils.countPhotos(tallyingRecord.getContainerpic2())));
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())))).into(other2Image);
            other2Badge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Joins photo URLs with ';' between them and none at the end; for example, a, b, c give
     * "a;b;c". An empty list gives an empty string.
     */
    private String joinPhotoUrls(List<PhotoBean> photoBeanList) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < photoBeanList.size(); i++) {
            if (i != photoBeanList.size() - 1) {
                sb.append(photoBeanList.get(i).getPhotoUrl()).append(";");
            } else {
                sb.append(photoBeanList.get(i).getPhotoUrl());
            }
        }

        return sb.toString();
    }
}
