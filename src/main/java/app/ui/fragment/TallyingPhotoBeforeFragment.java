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

import app.action.StatusAction;
import app.aop.Permissions;
import app.aop.SingleClick;
import app.common.AppFragment;
import app.http.api.UploadImageApi;
import net.sydalor.HttpData;
import app.http.response.UploadImageBean;
import app.other.GridSpaceDecoration;
import app.ui.adapter.ImageSelectAdapter;
import app.ui.bean.PhotoTypeBean;
import app.util.ImageWatermarkUtils;
import app.location.LocationHelper;

import e.f.a.b.a.r;
import e.f.a.b.a.z.f_2;
import e.k.d.h_2;
import e.k.d.r.a_2;
import e.r.a.f.c.b_2;

import f.b.f.d2;
import f.b.g.c0;
import f.b.g.p0;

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
public class TallyingPhotoBeforeFragment extends AppFragment<TallyingPhotoSelectActivity> implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private FloatingActionButton addPhotoButton;
    private List<PhotoTypeBean> typeList = new ArrayList<>();//分类集合
    private List<PhotoBean> photoList = new ArrayList<>();/*图片集合*/
    private ImageSelectAdapter photoAdapter;
    private String mmkvId;
    private MMKV mmkv;
    private int photoType;
    private boolean isLading;
    private LabelFlowLayout typeFlowLayout;
    private b_2<PhotoTypeBean> typeAdapter;
    private LocationHelper locationHelper;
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
        // mmkvId, photoType and isLading are assigned only in this sticky observer; the storage
        // lookup, the key choice and the first selected label below all read them.
        LiveEventBus.get("get_tallying_select_photo_id", IdAndTypeBean.class)
                .observeSticky(this, idAndTypeBean -> {
                    mmkvId = idAndTypeBean.id;
                    photoType = idAndTypeBean.type;
                    isLading = idAndTypeBean.isLading;
                });
        LiveEventBus.get("msg_tallying_save_photo_before", Integer.class)
                .observe(this, integer -> savePhotos());

        mmkv = MMKV.mmkvWithID(mmkvId);
        // The key depends on isLading and must match the keys written in savePhotos and after each
        // upload, or saved photos are not found on reload.
        if (p0.k0(mmkv.decodeString(isLading ? "lading_photo_before" : "unship_photo_before"))) {
            photoList = JSON.parseArray(mmkv.decodeString(isLading ? "lading_photo_before" : "unship_photo_before"), PhotoBean.class);
        }
        // With no stored photos, the empty state is shown; the first successful upload switches to
        // complete.
        if (photoList.size() > 0) {
            showComplete();
        } else {
            showEmpty();
        }
        initTypeLabels();
        // A tap flips only the flag that matches the current photoType. Any other type changes no
        // flag, but the item is still refreshed.
        photoAdapter.E1(new f_2() {
            @Override
            public void a(@b.b.k0 @m.d.a.e_2 r<?, ?> adapter, @b.b.k0 @m.d.a.e_2 View view, int position) {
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

    private void initTypeLabels() {
        typeList.add(new PhotoTypeBean(0, "货品照片"));
        typeList.add(new PhotoTypeBean(1, "全景照片"));
        typeList.add(new PhotoTypeBean(2, "船舶照片"));
        typeAdapter = new b_2<PhotoTypeBean>(R.layout.item_textview, typeList) {
            @Override
            public void a(View view, PhotoTypeBean item, int position) {
                r(view, R.id.item_text, item.typeName)
                .s(view, R.id.item_text, TallyingPhotoBeforeFragment.this.getResources().getColor(com.hjq.base.R.color.black60));
            }
            @Override
            public void h(View view, PhotoTypeBean item, int position) {
                super.h(view, item, position);
                // Tapping the label that is already checked does nothing. Otherwise all labels are
                // unchecked first, so only one stays checked.
                if (!item.isChecked){
                    for (PhotoTypeBean item1 : typeList) {
                        item1.isChecked = false;
                    }
                    item.isChecked = true;
                    photoType = item.type;
                    changePhotoType(photoType);
                }
            }
            @Override
            public void j(View view, boolean selected) {
                super.j(view, selected);
                if (selected) {
                    s(view, R.id.item_text, TallyingPhotoBeforeFragment.this.getResources().getColor(com.hjq.base.R.color.blue47B0FF));
                } else {
                    s(view, R.id.item_text, TallyingPhotoBeforeFragment.this.getResources().getColor(com.hjq.base.R.color.black60));
                }
            }
        };
        typeFlowLayout.D(typeAdapter);

        int type = photoType;
        int selectPosition = type == 7 ? 5 : type;
        changePhotoType(type);
        typeFlowLayout.H(selectPosition);
    }

    /*改变类型*/
    private void changePhotoType(int selectPhotoType) {
        // Every photo is stamped with the current type. New uploads get the same stamp, so all
        // photos in the list always share one type.
        for (PhotoBean photoBean : photoList) {
            photoBean.selectPhotoType = selectPhotoType;
        }
        // photoList may have been replaced by the parsed list in initData after initView, so the
        // current list is passed to the adapter again here.
        photoAdapter.v1(photoList);
    }

    @Override
    public void initView() {
        typeFlowLayout = findViewById(R.id.lfl_tallying_type_list);
        statusLayout = findViewById(R.id.hl_tallying_photo_select_hint);
        recyclerView = findViewById(R.id.rv_tallying_photo_select_list);
        addPhotoButton = findViewById(R.id.fab_tallying_photo_select);
        photoAdapter = new ImageSelectAdapter(R.layout.image_select_item);
        photoAdapter.y1(photoList);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(R0(),
                com.hjq.base.R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 3));
        // 3dp is converted to pixels for the current screen. At density 3.0 this gives 9px; the
        // cast drops any fraction.
        recyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())));
        recyclerView.setAdapter(photoAdapter);
        // The listener is a static class holding the fragment explicitly, and it reaches
        // locationBean through that reference when the photo arrives.
        addPhotoButton.setOnClickListener(new AddPhotoClickListener(this));
    }

    @Override
    public void h2() {
        super.h2();
        // Stops location updates when the fragment is torn down, since the failure path keeps
        // restarting them.
        if (locationHelper != null) {
            locationHelper.destroyLocation();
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
                public void onPhotoTaken(final File file) {
                    // The watermark shows either the coordinates or the resolved address. Before
                    // any fix arrives, locationBean is still the default instance, so its default
                    // values are used.
                    String address = (p0.b0(fragment.locationBean.address) ? "经度：" + fragment.locationBean.longitude + "  纬度：" + fragment.locationBean.latitude : fragment.locationBean.address);
                    fragment.compressImage(ImageWatermarkUtils.addWatermark(fragment.h3(), file, address));
                }
            });
        }
    }

    /**
     * 获取定位数据
     */
    @Permissions(value = {Manifest.permission.ACCESS_FINE_LOCATION})
    private void requestLocationPermission() {
        /*使用高德地图API*/
        if (locationHelper == null) {
            locationHelper = new LocationHelper(h3());
        }
        locationHelper.setOnceLocation(true);
        locationHelper.startLocation();
        locationHelper.setLocationListener(new LocationHelper.OnLocationListener() {
            @Override
            public void onLocationChanged(double longitude, double latitude, AMapLocation amapLocation, boolean isLocationSuccess, String addressS) {
                if (isLocationSuccess) {
                    locationBean = new LocationBean(latitude, longitude, addressS);
                    // Location results are logged at error level on success only.
                    Timber.e("longitude" + longitude + "\nlatitude" + latitude + "\nisSucdess" + isLocationSuccess + "\naddress" + addressS);
                    Timber.e(amapLocation.X() + "\n" + amapLocation.I() + "\n" + amapLocation.O());
                } else {
                    locationHelper.startLocation();
                }
            }
        });
    }

    /**
     * 保存到本地
     */
    private void savePhotos() {
        // Writes the whole list under the same key used when loading, then posts the saved notice,
        // so a listener of the notice reads the stored data.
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

        Luban.with(getAttachActivity())
                .load(file)
                .ignoreBy(2048)
                .setTargetDir(d2.c().g())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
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
                        // The dialog shown in onStart stays up through the upload. It is hidden
                        // only in onError or in Y0.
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
        h_2.j(this)
                .e(new UploadImageApi().setImage(imgPath))
                .F(new a_2<HttpData<UploadImageBean>>((e.k.d.r.e_2) getAttachActivity()) {
                    @Override
                    public void Y0(Call call) {
                        hideDialog();
                        super.Y0(call);
                    }

                    @Override
                    public void L(HttpData<UploadImageBean> data) {
                        // Each upload adds one photo with the current time and current type. The
                        // list is then sorted and stored at once, so a photo is kept even if
                        // savePhotos is never triggered.
                        final PhotoBean photoBean = new PhotoBean();
                        photoBean.setImageData(data.getData());
                        photoBean.setTime(System.currentTimeMillis());
                        photoBean.selectPhotoType = photoType;
                        photoList.add(photoBean);
                        sortPhotos(photoList);
                        mmkv.encode(isLading ? "lading_photo_before" : "unship_photo_before", JSON.toJSONString(photoList));
                        //压缩后的图片都会删除
                        c0.S(imgPath);
                        showComplete();
                        photoAdapter.v1(photoList);
                    }
                });

    }

    /**
     * 排序
     */
    private void sortPhotos(List<PhotoBean> locationPhotos) {
        Collections.sort(locationPhotos, new Comparator<PhotoBean>() {
            /**
             * 从大到小排序
             */
            @Override
            public int compare(PhotoBean h1, PhotoBean h2) {
                // Newest first. With times 1000 and 2000, the 2000 photo comes first.
                return h2.getTime().compareTo(h1.getTime());
            }
        });
    }
}
