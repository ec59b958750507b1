/*
 * Shows a set of image addresses as swipeable pages, starting at a chosen one, with a
 * "current/total" label; a tap on any picture closes the screen. Both start overloads end in the
 * three-argument start, which hands its arguments to DebugLogAspect's around advice through an
 * ImagePreviewTask closure built with the same arguments that launch takes. launch turns them into
 * an Intent carrying the list and a clamped index. On the receiving side, initView builds the
 * pager and adapter, and initData then reads both extras back, fills the adapter and moves to the
 * index, so initData depends on the views that initView creates.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.app.BaseActivity;

import app.activity.bridge.ImagePreviewTask;
import app.adapter.ImagePreviewAdapter;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 图片预览：左右翻看一组图片，从指定的一张开始；点一下图片关闭。
 */
public final class ImagePreviewActivity extends BaseActivity {
    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "imageIndex";

    private ViewPager2 viewPager; //图片翻页
    private TextView indicatorView; //第几张 / 共几张
    private ImagePreviewAdapter adapter;

    /**
     * Static description of the start method's execution, made once in the static block and reused
     * for every call's join point.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        initJoinPoints();
    }

    /**
     * 预览一张图片
     */
    public static void start(Context context, String url) {
        // A single address becomes a one-element list opened at index 0, so both overloads share
        // one path.
        List<String> images = new ArrayList<>(1);
        images.add(url);
        start(context, images, 0);
    }

    /**
     * 预览一组图片
     *
     * @param context 上下文对象
     * @param urls    图片地址
     * @param index   先显示第几张（从 0 开始）
     */
    @DebugLog
    public static void start(Context context, List<String> urls, int index) {
        try {
            // The method is static, so the join point has no this or target; the int index is
            // boxed because the argument array holds objects.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, urls, Conversions.intObject(index)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ImagePreviewTask(new Object[]{context, urls, Conversions.intObject(index), joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            // The annotation is found by reflection on the first call and kept in startAnnotation,
            // so later calls skip the lookup.
            if (annotation == null) {
                annotation = ImagePreviewActivity.class.getDeclaredMethod("start", new Class[]{Context.class, List.class, int.class}).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the lookup or the advice, checked or not, leaves start as it is,
            // without being wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initJoinPoints() {
        // The signature built here must match the real start(Context, List, int), down to the
        // parameter types and names.
        Factory factory = new Factory("ImagePreviewActivity.java", ImagePreviewActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity", "android.content.Context:java.util.List:int", "context:urls:index", "", "void"), 66);
    }

    /**
     * start(Context, List, int) 的方法体
     */
    public static final void launch(Context context, List<String> urls, int index, JoinPoint joinPoint) {
        // A null or empty list opens nothing and returns quietly.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // putStringArrayListExtra needs an ArrayList, so any other List implementation is copied
        // into one first.
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, urls instanceof ArrayList ? (ArrayList<String>) urls : new ArrayList<>(urls));
        // An index past either end opens the nearest image.
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, Math.max(0, Math.min(index, urls.size() - 1)));
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_image_preview_pager);
        indicatorView = findViewById(R.id.tv_image_preview_indicator);
        adapter = new ImagePreviewAdapter(this);
        // Set before the pages are made: a tap on a picture closes the preview.
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> finish());
        viewPager.setAdapter(adapter);
        // Keeps the label in step while the user swipes; initData sets it once for the first page
        // shown.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    @Override
    public void initData() {
        ArrayList<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        // Without a usable list, for example when the screen is opened with no extras, it closes
        // instead of showing an empty pager.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        adapter.setData(images);
        int index = getInt(INTENT_KEY_IN_IMAGE_INDEX);
        // Passing false jumps straight to the page, with no scroll animation from page 0.
        viewPager.setCurrentItem(index, false);
        // A single image needs no "1/1" label.
        indicatorView.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        // Uses the pager's own current item rather than index, so the label matches the page
        // actually shown.
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        // Position is zero-based, so the third of five pages reads "3/5".
        indicatorView.setText((position + 1) + "/" + adapter.getCount());
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // Hides the system bars on top of the base configuration, so the pictures fill the screen.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed, and
        // the cast is erased, so the original throwable itself is thrown. The return type only
        // lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
