/*
 * Lets the user take tallying photos, stamp them with the current location, compress and upload
 * them, and keep the resulting URL list in MMKV under a key chosen by the lading/unshipping flag.
 * initData takes the storage id, active photo type and lading flag from a sticky LiveEventBus
 * event, loads any saved list, and builds the type labels that retag every photo when the user
 * switches type. Tapping the button opens the camera; the stamped file goes through Luban
 * compression and then upload, and each returned URL becomes a PhotoBean that is sorted
 * newest-first and persisted at once. Location starts only after PermissionsAspect lets
 * requestLocationPermission proceed, and the latest fix is kept in locationBean for stamping.
 */
package app.ui.fragment;

import android.Manifest;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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
import app.base.BaseFragment2;
import app.api.request.UploadFileRequest;
import net.sydalor.HttpData;
import app.shipping.GridSpacingDecoration;
import app.adapter.PhotoAdapter;
import app.quamedor.model.SelectableTypeItem;
import app.location.CameraHelper;
import app.location.LocationHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import dev.utils.app.PathUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;

import com.tordatro.fingershipowner.aop.PermissionsAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import timber.log.Timber;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description： 理货 图片
 */
public class TallyingPhotoBeforeFragment extends BaseFragment2<TallyingPhotoSelectActivity> implements StatusView {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private FloatingActionButton addPhotoButton;
    /**
     * Label items for the flow layout; their isChecked flags are kept mutually exclusive by the
     * adapter's onItemClick.
     */
    private List<SelectableTypeItem> typeList = new ArrayList<>();//分类集合
    /**
     * Shared by the adapter, the MMKV JSON value and uploads, which append to it; changes reach
     * the adapter through setList.
     */
    private List<PhotoBean> photoList = new ArrayList<>();/*图片集合*/
    private PhotoAdapter photoAdapter;
    private String mmkvId;
    private MMKV mmkv;
    /**
     * Active type code: it picks which select flag a tap toggles and is written into each new
     * PhotoBean's selectPhotoType.
     */
    private int photoType;
    /**
     * Chooses the storage key, "lading_photo_before" when true and "unship_photo_before"
     * otherwise, for load, save and upload alike.
     */
    private boolean isLading;
    private LabelFlowLayout typeFlowLayout;
    private LabelFlowAdapter<SelectableTypeItem> typeAdapter;
    private LocationHelper locationHelper;
    /**
     * Starts empty and is replaced only by a successful location result; the camera callback reads
     * it when stamping.
     */
    private LocationBean locationBean = new LocationBean();

    public static TallyingPhotoBeforeFragment newInstance() {
        return new TallyingPhotoBeforeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying_photo_fragment;
    }

    @Override
    public void initData() {
        requestLocationPermission();
        // A sticky observer still delivers an event that was posted before this fragment
        // registered, so the id, type and flag can come from the launching screen.
        LiveEventBus.get("get_tallying_select_photo_id", IdAndTypeBean.class)
                .observeSticky(this, idAndTypeBean -> {
                    mmkvId = idAndTypeBean.id;
                    photoType = idAndTypeBean.type;
                    isLading = idAndTypeBean.isLading;
                });
        // Non-sticky, so only save requests posted after registration trigger savePhotos.
        LiveEventBus.get("msg_tallying_save_photo_before", Integer.class)
                .observe(this, integer -> savePhotos());

        mmkv = MMKV.mmkvWithID(mmkvId);
        // When the stored string is empty, photoList keeps its initial empty list and the empty
        // status is shown.
        if (StringUtils.isNotEmpty(mmkv.decodeString(isLading ? "lading_photo_before" : "unship_photo_before"))) {
            photoList = JSON.parseArray(mmkv.decodeString(isLading ? "lading_photo_before" : "unship_photo_before"), PhotoBean.class);
        }
        if (photoList.size() > 0) {
            showComplete();
        } else {
            showEmpty();
        }
        initTypeLabels();
        // A tap flips only the flag that matches the current photoType; for example, with type 2
        // it toggles isShipPhotoSelect on the tapped bean. A type with no case changes nothing but
        // the item is still rebound.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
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
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Builds three labels with type codes 0, 1 and 2, attaches the adapter, and then applies the
     * current photoType as the initial selection.
     */
    private void initTypeLabels() {
        typeList.add(new SelectableTypeItem(0, "货品照片"));
        typeList.add(new SelectableTypeItem(1, "全景照片"));
        typeList.add(new SelectableTypeItem(2, "船舶照片"));
        typeAdapter = new LabelFlowAdapter<SelectableTypeItem>(R.layout.item_textview, typeList) {
            @Override
            public void bindView(View view, SelectableTypeItem item, int position) {
                setText(view, R.id.item_text, item.typeName)
                .setTextColor(view, R.id.item_text, TallyingPhotoBeforeFragment.this.getResources().getColor(R.color.black60));
            }
            @Override
            public void onItemClick(View view, SelectableTypeItem item, int position) {
                super.onItemClick(view, item, position);
                // Clicking the label that is already checked does nothing; otherwise every label
                // is unchecked first, so exactly one stays checked.
                if (!item.isChecked){
                    for (SelectableTypeItem item1 : typeList) {
                        item1.isChecked = false;
                    }
                    item.isChecked = true;
                    photoType = item.type;
                    changePhotoType(photoType);
                }
            }
            @Override
            public void onItemSelectState(View view, boolean selected) {
                super.onItemSelectState(view, selected);
                if (selected) {
                    setTextColor(view, R.id.item_text, TallyingPhotoBeforeFragment.this.getResources().getColor(R.color.blue47B0FF));
                } else {
                    setTextColor(view, R.id.item_text, TallyingPhotoBeforeFragment.this.getResources().getColor(R.color.black60));
                }
            }
        };
        typeFlowLayout.setAdapter(typeAdapter);

        int type = photoType;
        // The type code is used directly as the label position, except that type 7 maps to
        // position 5; for example, type 1 selects the second label.
        int selectPosition = type == 7 ? 5 : type;
        // Photos are retagged before the label is highlighted, so the list and the selection agree
        // from the first draw.
        changePhotoType(type);
        typeFlowLayout.setSelects(selectPosition);
    }

    /*改变类型*/
    private void changePhotoType(int selectPhotoType) {
        // Stamps the chosen type on every bean, then rebinds the whole list through setList so
        // each item is redrawn with that type.
        for (PhotoBean photoBean : photoList) {
            photoBean.selectPhotoType = selectPhotoType;
        }
        photoAdapter.setList(photoList);
    }

    @Override
    public void initView() {
        typeFlowLayout = findViewById(R.id.lfl_tallying_type_list);
        statusLayout = findViewById(R.id.hl_tallying_photo_select_hint);
        recyclerView = findViewById(R.id.rv_tallying_photo_select_list);
        addPhotoButton = findViewById(R.id.fab_tallying_photo_select);
        photoAdapter = new PhotoAdapter(R.layout.image_select_item);
        photoAdapter.setNewInstance(photoList);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(),
                R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();
        // A three-column grid; the spacing is 3dp converted to pixels and truncated by the int
        // cast, e.g. 6 px at density 2.0.
        recyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())));
        recyclerView.setAdapter(photoAdapter);
        addPhotoButton.setOnClickListener(new AddPhotoClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client only if locate ever created it.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }


    /**
     * 点击添加图片按钮
     */
    public static class AddPhotoClickListener implements View.OnClickListener {
        public final TallyingPhotoBeforeFragment fragment;
        public AddPhotoClickListener(TallyingPhotoBeforeFragment fragment) {
            this.fragment = fragment;
        }
        @SingleClick
        @Override
        public void onClick(View view) {
            CameraActivity.start(fragment.getAttachActivity(), new CameraActivity.CameraListener() {
                @Override
                public void onSelected(final File file) {
                    // Stamp text is the resolved address when there is one, otherwise "经度：" plus
                    // longitude and "  纬度：" plus latitude taken from locationBean.
                    String address = (StringUtils.isEmpty(fragment.locationBean.address) ? "经度：" + fragment.locationBean.longitude + "  纬度：" + fragment.locationBean.latitude : fragment.locationBean.address);
                    // The processed file from CameraHelper, not the raw camera file, is what gets
                    // compressed and uploaded.
                    fragment.compressImage(CameraHelper.processPhoto(fragment.getContext(), file, address));
                }
            });
        }
    }

    /**
     * 获取定位数据
     */
    @PermissionCheck(value = {Manifest.permission.ACCESS_FINE_LOCATION})
    private void requestLocationPermission() {
        try {
            // Builds a join point for this method and passes it to PermissionsAspect's around
            // advice, which decides whether the call proceeds; when it does, the body runs as
            // startLocation.
            JoinPoint joinPoint = Factory.makeJP(LOCATION_JOIN_POINT, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new InvokeTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = locationAnnotation;
            // The PermissionCheck annotation is looked up by reflection only once and cached in a
            // static field for later calls.
            if (annotation == null) {
                annotation = TallyingPhotoBeforeFragment.class.getDeclaredMethod("requestLocationPermission").getAnnotation(PermissionCheck.class);
                locationAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the advice is rethrown unchanged instead of being wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Static description of this method's execution, created once in the static block below and
     * reused on every call.
     */
    private static JoinPoint.StaticPart LOCATION_JOIN_POINT;
    private static Annotation locationAnnotation;

    static {
        Factory factory = new Factory("TallyingPhotoBeforeFragment.java", TallyingPhotoBeforeFragment.class);
        LOCATION_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("2", "requestLocationPermission", "app.ui.fragment.TallyingPhotoBeforeFragment", "", "", "", "void"), 263);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** requestLocationPermission 的方法体，定位权限通过后由 InvokeTask 调用 */
    static final void startLocation(TallyingPhotoBeforeFragment fragment, JoinPoint joinPoint) {
        // The join point is not used; locating needs only the fragment.
        fragment.locate();
    }

    private void locate() {
        /*使用高德地图API*/
        if (locationHelper == null) {
            locationHelper = new LocationHelper(getContext());
        }
        locationHelper.init(true);
        locationHelper.startLocation();
        locationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationResult(double longitude, double latitude, AMapLocation amapLocation, boolean isLocationSuccess, String addressS) {
                if (isLocationSuccess) {
                    // Replaces the whole bean, so later stamps pick up both the coordinates and
                    // the address from the same fix.
                    locationBean = new LocationBean(latitude, longitude, addressS);
                    Timber.e("longitude" + longitude + "\nlatitude" + latitude + "\nisSucdess" + isLocationSuccess + "\naddress" + addressS);
                    Timber.e(amapLocation.getProvince() + "\n" + amapLocation.getCity() + "\n" + amapLocation.getDistrict());
                } else {
                    // On failure it simply requests location again; until a fix succeeds,
                    // locationBean keeps its previous value.
                    locationHelper.startLocation();
                }
            }
        });
    }

    /**
     * 保存到本地
     */
    private void savePhotos() {
        // Writes the full current list under the same key initData reads from, then posts 0 so
        // listeners know the save is done.
        mmkv.encode(isLading ? "lading_photo_before" : "unship_photo_before", JSON.toJSONString(photoList));
        //通知照片已保存
        LiveEventBus.get("tallying_save_photo_before",
                Integer.class).post(0);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 图片压缩
     */
    private void compressImage(File file) {

        // Compression is async; the dialog opened in onStart stays up through the upload and is
        // closed by the upload's onEnd, or here in onError.
        Luban.with(getAttachActivity())
                .load(file)
                .ignoreBy(2048)
                .setTargetDir(PathUtils.getInternal().getAppCachePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs skip compression and are passed on as they are.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        showDialog();
                    }

                    @Override
                    public void onSuccess(final File file) {
                        uploadImage(file);
                        // 压缩成功后调用，返回压缩后的图片文件
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                }).launch();
    }

    /**
     * 上传图片
     */

    private void uploadImage(File imgPath) {
        EasyHttp.post(this)
                .api(new UploadFileRequest().setFile(imgPath))
                .request(new HttpCallback<HttpData<String>>((com.hjq.http.listener.OnHttpListener) getAttachActivity()) {
                    @Override
                    public void onEnd(Call call) {
                        // The dialog is hidden whether the upload succeeds or fails, because onEnd
                        // runs in both cases.
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        final PhotoBean photoBean = new PhotoBean();
                        // The server's data string is stored as the photo URL, stamped with the
                        // current time and tagged with the active type.
                        photoBean.setPhotoUrl(data.getData());
                        photoBean.setTimestamp(System.currentTimeMillis());
                        photoBean.selectPhotoType = photoType;
                        photoList.add(photoBean);
                        sortPhotos(photoList);
                        // Each upload is saved at once, so a new photo persists even if no save
                        // event is ever posted.
                        mmkv.encode(isLading ? "lading_photo_before" : "unship_photo_before", JSON.toJSONString(photoList));
                        //压缩后的图片都会删除
                        FileUtils.deleteFile(imgPath);
                        showComplete();
                        photoAdapter.setList(photoList);
                    }
                });

    }

    /**
     * 排序
     */
    private void sortPhotos(List<PhotoBean> locationPhotos) {
        // Sorts in place by descending timestamp, so the photo just added goes first; for example,
        // timestamps 1000, 3000, 2000 become 3000, 2000, 1000.
        Collections.sort(locationPhotos, new Comparator<PhotoBean>() {
            /**
             * 从大到小排序
             */
            @Override
            public int compare(PhotoBean h1, PhotoBean h2) {
                return h2.getTimestamp().compareTo(h1.getTimestamp());
            }
        });
    }
}
