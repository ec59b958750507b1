/*
 * Lets the user take photos, stamp each with the current location, compress and upload it, keep
 * the returned URLs in a key-value store tied to one record, and mark photos under one of several
 * photo types. initData reads the record id, active type and lading flag from a sticky bus event,
 * loads any saved list from MMKV, then builds the type labels, which also pushes that list into
 * the grid. The floating button opens the camera. The captured file passes through location
 * stamping, Luban compression and an upload request, and each successful upload adds a photo,
 * re-sorts the list and saves it at once. A separate bus message saves the list on demand and
 * posts a confirmation event.
 */
package app.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.CameraActivity;
import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;
import com.tordatro.fingershipowner.ui.model.IdAndTypeBean;
import com.tordatro.fingershipowner.ui.model.LocationBean;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.tencent.mmkv.MMKV;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import app.action.StatusView;
import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import net.sydalor.HttpData;
import app.api.request.UploadFileRequest;
import app.base.BaseFragment2;
import app.location.CameraHelper;
import app.location.LocationHelper;
import app.shipping.GridSpacingDecoration;
import app.adapter.PhotoAdapter;
import app.quamedor.model.SelectableTypeItem;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.app.PathUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TallyingPhotoInFragment extends BaseFragment2<TallyingPhotoSelectActivity> implements StatusView {
    private LabelFlowLayout typeLayout;
    private StatusLayout statusLayout;
    private RecyclerView photoList;
    private FloatingActionButton fab;

    /**
     * 当前照片类型
     */
    private int photoType;
    /**
     * Label items for the type picker; the label click handler keeps at most one of their
     * isChecked flags true.
     */
    private List<SelectableTypeItem> typeList = new ArrayList<>();
    private LabelFlowAdapter<SelectableTypeItem> typeAdapter;
    private PhotoAdapter photoAdapter;
    /**
     * Backs the grid and is what gets serialized to the store; initData may swap in a new
     * instance, so the adapter is re-pointed through setList rather than relying on the list it
     * was built with.
     */
    private List<PhotoBean> photos = new ArrayList<>();
    /**
     * 照片数据的存储 id
     */
    private String selectedPhotoId;
    /**
     * Chooses the store key used for every read and write: "lading_photo_in" when true,
     * "unship_photo_in" otherwise.
     */
    private boolean isLading;
    /**
     * Starts as a blank LocationBean, so a photo taken before the first successful fix is stamped
     * with whatever that blank bean holds.
     */
    private LocationBean location = new LocationBean();
    private LocationHelper locationHelper;
    /**
     * Opened in initData; savePhotosToStore and a successful upload both write through it, so they
     * need initData to have run first.
     */
    private MMKV kv;

    public static TallyingPhotoInFragment newInstance() {
        return new TallyingPhotoInFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying_photo_fragment;
    }

    @Override
    public void initView() {
        typeLayout = findViewById(R.id.lfl_tallying_type_list);
        statusLayout = findViewById(R.id.hl_tallying_photo_select_hint);
        photoList = findViewById(R.id.rv_tallying_photo_select_list);
        fab = findViewById(R.id.fab_tallying_photo_select);

        photoAdapter = new PhotoAdapter(R.layout.image_select_item);
        photoAdapter.setNewInstance(photos);

        Context context = getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.fall_down_layout);
        photoList.setLayoutAnimation(controller);
        photoList.scheduleLayoutAnimation();
        photoList.setLayoutManager(new GridLayoutManager(getAttachActivity(), 3));
        // Spacing is 3dp converted to pixels for the screen density and truncated to int; at
        // density 2.75 that is 8.25, giving 8 px.
        photoList.addItemDecoration(new GridSpacingDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics())));

        photoList.setAdapter(photoAdapter);

        fab.setOnClickListener(new PhotoSelectClickListener(this));
    }

    /**
     * 压缩图片并上传
     *
     * @param photoFile 压缩前的照片
     */
    private void compressAndUpload(File photoFile) {
        // The progress dialog opens when compression starts and stays up through the upload; it is
        // closed only on a compression error or when the upload request ends, whatever its
        // outcome.
        Luban.with(getAttachActivity())
                .load(photoFile)
                .ignoreBy(2048)
                .setTargetDir(PathUtils.getInternal().getAppCachePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        // The dialog is not hidden here because uploadImage's onEnd closes it.
                        uploadImage(compressedFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                }).launch();
    }

    private String joinPhotoPaths(List<PhotoBean> selectPhotos) {
        StringBuilder photoUrl = new StringBuilder();
        for (int i = 0; i < selectPhotos.size(); i++) {
            if (i != selectPhotos.size() - 1) {
                photoUrl.append(selectPhotos.get(i).getPhotoUrl()).append(";");
            } else {
                photoUrl.append(selectPhotos.get(i).getPhotoUrl());
            }
        }
        return photoUrl.toString();
    }

    @Override
    public void initData() {
        // 请求定位权限
        getLocation();
        // A sticky observer also receives the last value posted before this fragment subscribed;
        // it supplies the record id, the active type and the lading flag used below.
        LiveEventBus.get("get_tallying_select_photo_id", IdAndTypeBean.class).observeSticky(this, new Observer<IdAndTypeBean>() {
            @Override
            public void onChanged(IdAndTypeBean idAndTypeBean) {
                selectedPhotoId = idAndTypeBean.id;
                photoType = idAndTypeBean.type;
                isLading = idAndTypeBean.isLading;
            }
        });

        // Only the arrival of the message matters; its Integer payload is ignored.
        LiveEventBus.get("msg_tallying_save_photo_in", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                savePhotosToStore();
            }
        });

        // The store is named after selectedPhotoId, so this depends on the sticky event above
        // having set the id by this point; each id gets its own separate store.
        kv = MMKV.mmkvWithID(selectedPhotoId);
        if (StringUtils.isNotEmpty(kv.decodeString(isLading ? "lading_photo_in" : "unship_photo_in"))) {
            // This replaces the photos instance while the adapter still holds the old empty list;
            // setupTypeList later calls applyPhotoType, whose setList makes the grid show the
            // loaded photos.
            photos = JSON.parseArray(kv.decodeString(isLading ? "lading_photo_in" : "unship_photo_in"), PhotoBean.class);
        }
        if (photos.size() > 0) {
            showComplete();
        } else {
            showEmpty();
        }
        setupTypeList();

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // Each type toggles its own flag, so one photo can be marked independently under
                // every type; for example, with type 1 active a tap flips only
                // isGoodsFullPhotoSelect. A type with no case changes nothing, but the item is
                // still redrawn.
                switch (photoType) {
                    case 0:
                        ((PhotoBean) adapter.getItem(position)).isGoodsPhotoSelect = !((PhotoBean) adapter.getItem(position)).isGoodsPhotoSelect;
                        break;
                    case 1:
                        ((PhotoBean) adapter.getItem(position)).isGoodsFullPhotoSelect = !((PhotoBean) adapter.getItem(position)).isGoodsFullPhotoSelect;
                        break;
                    case 2:
                        ((PhotoBean) adapter.getItem(position)).isShipPhotoSelect = !((PhotoBean) adapter.getItem(position)).isShipPhotoSelect;
                        break;
                    case 3:
                        ((PhotoBean) adapter.getItem(position)).isPortPhotoSelect = !((PhotoBean) adapter.getItem(position)).isPortPhotoSelect;
                        break;
                    case 4:
                        ((PhotoBean) adapter.getItem(position)).isOtherPhotoSelect = !((PhotoBean) adapter.getItem(position)).isOtherPhotoSelect;
                        break;
                    case 7:
                        ((PhotoBean) adapter.getItem(position)).isOther2PhotoSelect = !((PhotoBean) adapter.getItem(position)).isOther2PhotoSelect;
                        break;
                    default:
                        break;
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * The helper is created once and reused. The callback is attached after location starts, and
     * it keeps retrying until a fix arrives.
     */
    @PermissionCheck("android.permission.ACCESS_FINE_LOCATION")
    private void getLocation() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(getContext());
        }
        locationHelper.init(true);
        locationHelper.startLocation();
        locationHelper.setCallback(new LocationResultCallback(this));
    }

    /**
     * Static class that reaches the fragment through an explicit reference and writes the latest
     * fix into its location field.
     */
    public static class LocationResultCallback implements LocationHelper.LocationCallback {
        public final TallyingPhotoInFragment fragment;

        public LocationResultCallback(TallyingPhotoInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLocationResult(double longitude, double latitude, AMapLocation location, boolean isCompleted, String address) {
            // A failed attempt restarts location immediately, with no retry limit, so requests
            // repeat until one completes.
            if (isCompleted) {
                fragment.location = new LocationBean(latitude, longitude, address);
                Timber.e("longitude" + longitude + "\nlatitude" + latitude + "\nisSucdess" + isCompleted + "\naddress" + address);
                Timber.e(location.getProvince() + "\n" + location.getCity() + "\n" + location.getDistrict());
            } else {
                // 定位失败时重新开始定位
                fragment.locationHelper.startLocation();
            }
        }
    }

    /**
     * Adds three labels for types 0, 1 and 2, so each label's position equals its type number.
     */
    private void setupTypeList() {
        typeList.add(new SelectableTypeItem(0, "货品照片"));
        typeList.add(new SelectableTypeItem(1, "全景照片"));
        typeList.add(new SelectableTypeItem(2, "船舶照片"));

        typeAdapter = new LabelFlowAdapter<SelectableTypeItem>(R.layout.item_textview, typeList) {
            @Override
            public void bindView(View view, SelectableTypeItem data, int position) {
                setText(view, R.id.item_text, data.typeName)
                        .setTextColor(view, R.id.item_text, getResources().getColor(R.color.black60));
            }

            @Override
            public void onItemClick(View view, SelectableTypeItem data, int position) {
                super.onItemClick(view, data, position);
                // Tapping the label that is already checked does nothing. Otherwise every check is
                // cleared, this label is marked, photoType is updated and all photos are
                // re-tagged.
                if (!data.isChecked) {
                    for (SelectableTypeItem datas : typeList) {
                        datas.isChecked = false;
                    }
                    data.isChecked = true;
                    photoType = data.type;
                    applyPhotoType(photoType);
                }
            }

            @Override
            public void onItemSelectState(View view, boolean on) {
                super.onItemSelectState(view, on);
                // The selected label turns blue and the others go back to the default grey.
                if (on) {
                    setTextColor(view, R.id.item_text, getResources().getColor(R.color.blue47B0FF));
                } else {
                    setTextColor(view, R.id.item_text, getResources().getColor(R.color.black60));
                }
            }
        };
        typeLayout.setAdapter(typeAdapter);
        // 类型 7 对应第 5 个标签
        int selectPhotoType = photoType == 7 ? 5 : photoType;
        // applyPhotoType takes the raw type, while setSelects takes the label position; any type
        // other than 7 uses its own number as the position, e.g. type 2 selects the third label.
        applyPhotoType(photoType);
        typeLayout.setSelects(selectPhotoType);
    }

    private void sortPhotosByTime(List<PhotoBean> photos) {
        // 根据时间降序排列
        Collections.sort(photos, new Comparator<PhotoBean>() {
            @Override
            public int compare(PhotoBean o1, PhotoBean o2) {
                // Comparing o2 against o1 reverses the natural order, so the newest photo comes
                // first.
                return o2.getPhotoDate().compareTo(o1.getPhotoDate());
            }
        });
    }

    private void applyPhotoType(int selectPhotoType) {
        // 将所有图片的当前类型设为所选类型
        for (PhotoBean photo : photos) {
            // Every photo carries the active type, so the adapter can bind the flag that matches
            // it.
            photo.selectPhotoType = selectPhotoType;
        }
        photoAdapter.setList(photos);
    }

    /**
     * 保存照片数据并发送保存通知
     */
    private void savePhotosToStore() {
        // Writes under the same key initData reads, then posts 0 on a separate event to tell
        // listeners the save is done.
        kv.encode(isLading ? "lading_photo_in" : "unship_photo_in", JSON.toJSONString(photos));
        LiveEventBus.get("tallying_save_photo_in", Integer.class).post(0);
    }

    private void uploadImage(File compressedFile) {
        // The fragment is passed as the request's lifecycle owner.
        EasyHttp.post(this)
                .api(new UploadFileRequest().setFile(compressedFile))
                .request(new HttpCallback<HttpData<String>>(getAttachActivity()) {
                    @Override
                    public void onEnd(Call call) {
                        // Closes the dialog opened in compressAndUpload on both success and
                        // failure, before the base class finishes the request.
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        PhotoBean tempPath = new PhotoBean();
                        // The server response's message field is taken as the uploaded photo's
                        // URL.
                        tempPath.setPhotoUrl(result.getMessage());
                        tempPath.setTimestamp(System.currentTimeMillis());
                        // The new photo is tagged with the current type, so it matches the others
                        // that applyPhotoType has already tagged.
                        tempPath.selectPhotoType = photoType;
                        photos.add(tempPath);
                        sortPhotosByTime(photos);
                        // The list is saved right after sorting, so an uploaded photo is kept even
                        // if the save message never arrives.
                        kv.encode(isLading ? "lading_photo_in" : "unship_photo_in", JSON.toJSONString(photos));
                        // The local file is no longer needed once its URL is stored.
                        FileUtils.deleteFile(compressedFile);
                        showComplete();
                        photoAdapter.setList(photos);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only if getLocation ran, hence the null check before releasing it.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    public static class PhotoSelectClickListener implements View.OnClickListener {
        public final TallyingPhotoInFragment fragment;

        public PhotoSelectClickListener(TallyingPhotoInFragment fragment) {
            this.fragment = fragment;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            CameraActivity.start(fragment.getAttachActivity(), new CameraCaptureCallback(this));
        }

        public static class CameraCaptureCallback implements CameraActivity.CameraListener {
            public final PhotoSelectClickListener clickListener;

            public CameraCaptureCallback(PhotoSelectClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onSelected(File file) {
                // Uses the address when it is non-empty, otherwise a coordinate label; with
                // longitude 121.5, latitude 31.2 and an empty address this gives "经度：121.5
                // 纬度：31.2".
                String resultAddress = StringUtils.isEmpty(clickListener.fragment.location.address) ? "经度：" + clickListener.fragment.location.longitude + "  纬度：" + clickListener.fragment.location.latitude : clickListener.fragment.location.address;
                // The file returned by processPhoto, not the raw capture, is what goes on to
                // compression and upload.
                File file1 = CameraHelper.processPhoto(clickListener.fragment.getContext(), file, resultAddress);
                clickListener.fragment.compressAndUpload(file1);
            }

            @Override
            public void onCancel() {
                // Cancelling the camera only runs the interface's default handling and leaves the
                // photo list unchanged.
                CameraActivity.CameraListener.super.onCancel();
            }
        }
    }
}
