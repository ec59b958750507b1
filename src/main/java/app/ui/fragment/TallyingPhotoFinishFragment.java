/*
 * Shows a three-column grid of uploaded photos for one tallying record and lets the user take new
 * photos and mark photos under a selected photo type. A photo flows from the floating button
 * through PhotoSelectClickListener, CameraActivity and PhotoCameraCallback into compressPhoto,
 * then uploadPhoto, and finally into the photos list, the MMKV cache and the adapter. Location
 * started by getLocation feeds PhotoLocationCallback, which stores the LocationBean used to
 * caption each new photo. The list is stored as JSON in the MMKV instance named by mmkvId, under a
 * key chosen by isLading. initView must run before initData, because initData uses photoAdapter
 * and typeLayout.
 */
package app.ui.fragment;

import android.Manifest;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;
import com.tordatro.fingershipowner.ui.model.IdAndTypeBean;
import com.tordatro.fingershipowner.ui.model.LocationBean;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.tencent.mmkv.MMKV;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import app.action.StatusView;
import app.aop.PermissionCheck;
import app.api.request.UploadFileRequest;
import net.sydalor.HttpData;
import app.base.BaseFragment2;
import app.location.LocationHelper;
import app.adapter.PhotoAdapter;
import app.quamedor.model.SelectableTypeItem;
import app.shipping.GridSpacingDecoration;

import androidx.annotation.NonNull;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import dev.utils.app.PathUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import org.jetbrains.annotations.NotNull;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class TallyingPhotoFinishFragment extends BaseFragment2<TallyingPhotoSelectActivity> implements StatusView
{


    /**
     * Despite its name, this is the LocationHelper. It is created lazily in getLocation, reused on
     * retry by PhotoLocationCallback, and destroyed in onDestroy.
     */
    private LocationHelper progressDialog;

    private RecyclerView photoList;
    private PhotoAdapter photoAdapter;

    private boolean isLading;//详情界面是否是码货界面
    private String mmkvId;//keyId
    private MMKV cache;

    /**
     * Selects which per-type flag a tap toggles and is stamped onto each photo as selectPhotoType.
     * It is set by the sticky event and changed by the tabs.
     */
    private int type = 0;//货物拍照
    //顶部文件类型切换滑动条
    private LabelFlowLayout typeLayout;
    private FloatingActionButton fab;

    //顶部文件类型切换滑动条 适配器
    private LabelFlowAdapter<SelectableTypeItem> typeAdapter;

    private List<SelectableTypeItem> types = new ArrayList<>();

    /**
     * Holds the source list for the adapter and the JSON that is persisted. initData may replace
     * it with the restored list.
     */
    private List<PhotoBean> photos = new ArrayList<>();

    /**
     * Starts as an empty bean until the first successful location fix replaces it through
     * setLocationBean.
     */
    private LocationBean location = new LocationBean();

    public static TallyingPhotoFinishFragment newInstance() {
        return new TallyingPhotoFinishFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying_photo_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private StatusLayout statusLayout;

    @Override
    public void initData() {
        getLocation();
        //获取返回的keyId、照片类型以及是否是码货
        LiveEventBus.get("get_tallying_select_photo_id", IdAndTypeBean.class).observeSticky(this, new Observer<IdAndTypeBean>() {
            @Override
            public void onChanged(IdAndTypeBean idAndTypeBean) {
                mmkvId = idAndTypeBean.id;
                type = idAndTypeBean.type;
                isLading = idAndTypeBean.isLading;
            }
        });

        //收到保存通知后保存照片信息
        LiveEventBus.get("msg_tallying_save_photo_finish", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Persists the list and posts an acknowledgement; see savePhotoState.
                savePhotoState();
            }
        });

        //本地存储保存码货完成界面photo信息
        cache = MMKV.mmkvWithID(mmkvId);
        String photeString = cache.decodeString(isLading ? "lading_photo_finish" : "unship_photo_finish");
        if (StringUtils.isNotEmpty(photeString))
            photos = JSON.parseArray(cache.decodeString(isLading ? "lading_photo_finish" : "unship_photo_finish"), PhotoBean.class);

        // Switches the status layout depending on whether any photo was restored.
        if (photos.size() > 0) {
            showComplete();
        } else {
            showLoading();
        }
        //初始化界面顶部所有文件类型
        initTypeTabs();

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // Each photo keeps one selection flag per type, so the same photo can be marked
                // under goods and unmarked under ship. Type codes without a case change no flag
                // but still redraw the cell.
                switch (type) {
                    case 0://货物拍照
                        ((PhotoBean) adapter.getItem(position)).isGoodsPhotoSelect = !((PhotoBean) adapter.getItem(position)).isGoodsPhotoSelect;
                        break;
                    case 2://船舶拍照
                        ((PhotoBean) adapter.getItem(position)).isShipPhotoSelect = !((PhotoBean) adapter.getItem(position)).isShipPhotoSelect;
                        break;
                    case 4://其他拍照
                        ((PhotoBean) adapter.getItem(position)).isOtherPhotoSelect = !((PhotoBean) adapter.getItem(position)).isOtherPhotoSelect;
                        break;
                    case 5://过磅单拍照
                        ((PhotoBean) adapter.getItem(position)).isWeightPhotoSelect = !((PhotoBean) adapter.getItem(position)).isWeightPhotoSelect;
                        break;
                    case 6://签收单拍照
                        ((PhotoBean) adapter.getItem(position)).isSignPhotoSelect = !((PhotoBean) adapter.getItem(position)).isSignPhotoSelect;
                        break;
                    case 7://其他拍照
                        ((PhotoBean) adapter.getItem(position)).isOther2PhotoSelect = !((PhotoBean) adapter.getItem(position)).isOther2PhotoSelect;
                        break;
                }
                // Only the tapped cell is rebound, so the grid keeps its scroll position.
                adapter.notifyItemChanged(position);
            }
        });

    }

    //初始化界面顶部所有文件类型
    private void initTypeTabs() {
        // Only three tabs exist, so their list indices are 0, 1 and 2 for types 0, 2 and 5. The
        // index mapping below depends on this order.
        types.add(new SelectableTypeItem(0, "货品照片"));
        types.add(new SelectableTypeItem(2, "船舶照片"));
        types.add(new SelectableTypeItem(5, "过磅单照片"));
        typeAdapter = new LabelFlowAdapter<SelectableTypeItem>(R.layout.item_textview, types) {

            @Override
            public void bindView(View view, SelectableTypeItem o, final int p) {
                setText(view, R.id.item_text, o.typeName)
                        .setTextColor(view, R.id.item_text, getResources().getColor(R.color.black60));
            }

            //点击事件
            @Override
            public void onItemClick(View view, SelectableTypeItem typeItem, int position) {
                super.onItemClick(view, typeItem, position);
                // Tapping the tab that is already checked does nothing. Otherwise every item is
                // unchecked before the tapped one is checked, so at most one tab stays checked.
                if (!typeItem.isChecked) {//当前选中项状态
                    for (SelectableTypeItem item : types) {//其他都设置false
                        item.isChecked = false;
                    }
                    typeItem.isChecked = true;
                    type = typeItem.type;
                    // Re-stamps every photo with the new type and refreshes the grid.
                    applyType(type);
                }
            }

            //选中改颜色
            @Override
            public void onItemSelectState(View view, boolean selected) {
                super.onItemSelectState(view, selected);
                if (selected) {
                    setTextColor(view, R.id.item_text, getResources().getColor(R.color.blue47B0FF));
                } else {
                    setTextColor(view, R.id.item_text, getResources().getColor(R.color.black60));
                }
            }
        };

        typeLayout.setAdapter(typeAdapter);
        //类型对应的标签下标
        int temp = type;
        if (type == 5) {
            temp = 2;
        } else if (type == 2) {
            temp = 1;
        }
        // The photos are stamped before the tab is highlighted, so the first render already
        // reflects the incoming type.
        applyType(type);
        typeLayout.setSelects(temp);

    }

    private void applyType(int type) {
        // Every photo gets the same selectPhotoType, which decides which selection flag the
        // adapter shows.
        for (PhotoBean photo : photos) {
            photo.selectPhotoType = type;
        }
        photoAdapter.setList(photos);
    }

    /**
     * Package-private so PhotoCameraCallback can feed the processed camera file in. The dialog
     * opened in onStart is closed on compression failure or after the upload ends.
     */
    void compressPhoto(File file) {

        Luban.with(getAttachActivity())
                .load(file)
                .ignoreBy(2048)
                .setTargetDir(PathUtils.getInternal().getAppCachePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // 忽略gif图片压缩
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        File result = file;
                        // The dialog is not hidden here; it stays up through the upload and closes
                        // in the upload's onEnd.
                        uploadPhoto(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                }).launch();
    }

    private void uploadPhoto(File file) {
        EasyHttp.post(this)
                .api(new UploadFileRequest().setFile(file))
                .request(new HttpCallback<HttpData<String>>((OnHttpListener) getAttachActivity()) {
                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after success or failure, so the dialog opened at compression
                        // start always closes here once a request was made.
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        PhotoBean photo = new PhotoBean();
                        // The server's message field carries the uploaded photo's URL.
                        photo.setPhotoUrl(result.getMessage());
                        photo.setTimestamp(System.currentTimeMillis());
                        // A new photo takes the current type, so it shows under the tab the user
                        // is viewing.
                        photo.selectPhotoType = type;
                        photos.add(photo);
                        sortPhotosByTime(photos);
                        // The list is written straight after the sort, so the cache keeps the
                        // newest-first order that the grid shows.
                        cache.encode(isLading ? "lading_photo_finish" : "unship_photo_finish", JSON.toJSONString(photos));
                        // Removes the local file that was uploaded once its URL is recorded.
                        FileUtils.deleteFile(file);
                        showComplete();
                        photoAdapter.setList(photos);
                    }
                });
    }


    private void sortPhotosByTime(List<PhotoBean> photos) {
        Collections.sort(photos, new Comparator<PhotoBean>() {
            @Override
            public int compare(PhotoBean o1, PhotoBean o2) {
                // Compares o2 with o1, so later dates come first: photos dated A before B end up
                // ordered B, A. Each photoDate must be non-null.
                return o2.getPhotoDate().compareTo(o1.getPhotoDate());
            }
        });
    }

    //用分号拼接所有照片地址
    private String joinPhotoUrls(List<PhotoBean> photos) {
        StringBuilder builder = new StringBuilder();
        // A separator is added after every URL except the last, so URLs a, b and c give "a;b;c",
        // one URL gives "a", and an empty list gives "".
        for (int index = 0; index < photos.size(); index++) {
            if (index == photos.size() - 1) {
                builder.append(photos.get(index).getPhotoUrl());
            } else {
                builder.append(photos.get(index).getPhotoUrl());
                builder.append(";");
            }
        }
        return builder.toString();
    }


    @Override
    public void initView() {
        //顶部文件类型切换滑动条 初始化控件
        typeLayout = (LabelFlowLayout) findViewById(R.id.lfl_tallying_type_list);
        statusLayout = findViewById(R.id.hl_tallying_photo_select_hint);
        photoList = findViewById(R.id.rv_tallying_photo_select_list);
        fab = findViewById(R.id.fab_tallying_photo_select);
        photoAdapter = new PhotoAdapter(R.layout.image_select_item);
        // The adapter starts from the current list. Later refreshes pass the field through
        // setList, because initData may swap in a restored list.
        photoAdapter.setNewInstance(photos);
        //给RecyleView添加动画
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout);
        photoList.setLayoutAnimation(animation);
        photoList.scheduleLayoutAnimation();
        photoList.setLayoutManager(new GridLayoutManager(getAttachActivity(), 3));
        // Converts 3 dp into pixels for the cell spacing; for example, a display density of 2.0
        // gives 6 px.
        photoList.addItemDecoration(new GridSpacingDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())));
        photoList.setAdapter(photoAdapter);
        // Each tap builds a listener bound to this fragment, which the camera callback later uses
        // to reach compressPhoto.
        fab.setOnClickListener(new PhotoSelectClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only if getLocation ran, hence the null check.
        if (progressDialog != null) {
            progressDialog.destroy();
        }
    }

    /**
     * Annotated as needing fine location permission before a fix is requested.
     */
    @PermissionCheck(Manifest.permission.ACCESS_FINE_LOCATION)
    private void getLocation() {
        if (progressDialog == null) {
            progressDialog = new LocationHelper(getContext());
        }
        // The helper is reused if it already exists, so a second call re-initialises and restarts
        // the same instance.
        progressDialog.init(true);
        progressDialog.startLocation();
        // Installs the handler that stores successful fixes and restarts location on failure.
        progressDialog.setCallback(new PhotoLocationCallback(this));
    }

    //保存照片信息并通知保存完成
    private void savePhotoState() {
        cache.encode(isLading ? "lading_photo_finish" : "unship_photo_finish", JSON.toJSONString(photos));
        // Posts 0 on a separate channel to confirm the save, answering the
        // msg_tallying_save_photo_finish request.
        LiveEventBus.get("tallying_save_photo_finish", Integer.class).post(0);
    }

    /**
     * Read by PhotoCameraCallback to caption photos; it returns the empty default until a fix
     * succeeds.
     */
    LocationBean getLocationBean() {
        return location;
    }

    void setLocationBean(LocationBean location) {
        this.location = location;
    }

    /**
     * Lets PhotoLocationCallback restart location after a failed fix.
     */
    LocationHelper getProgressDialog() {
        return progressDialog;
    }


}
