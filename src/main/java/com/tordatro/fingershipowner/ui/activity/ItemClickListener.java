/*
 * Handles taps on the call-phone, distance and address views inside rows of the port marine board
 * list. onItemChildClick wraps each tap in an AspectJ join point and a PortMarineBoardClickTask
 * closure, then hands both to PermissionsAspect's around advice together with the CALL_PHONE
 * annotation. The closure carries the same five values that dispatchItemClick takes.
 * dispatchItemClick applies the SingleClick throttle and then calls handleItemClick, which either
 * places a call or opens a map page. Both annotations are found by reflection once and then cached
 * in static fields that every click shares.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tordatro.fingershipowner.R;
import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.http.response.PortMarineBean;

import org.jetbrains.annotations.NotNull;

import dev.utils.common.StringUtils;

import app.activity.bridge.PortMarineBoardClickTask;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * RecyclerView Item 点击监听
 */
public class ItemClickListener implements OnItemChildClickListener {

    /**
     * Owning screen; handleItemClick uses it to start the call intent and to supply the context
     * for the browser screen.
     */
    public final PortMarineBoardActivity activity;

    public ItemClickListener(final PortMarineBoardActivity activity) {
        this.activity = activity;
    }

    /**
     * Describes the execution of onItemChildClick; it is built once in the static initialiser and
     * reused for every click's join point.
     */
    private static JoinPoint.StaticPart ON_ITEM_CHILD_CLICK_JOIN_POINT;
    /**
     * Null until the first accepted click looks up the SingleClick annotation; later clicks reuse
     * it.
     */
    private static Annotation singleClickAnnotation;
    /**
     * Null until the first click looks up the PermissionCheck annotation; later clicks reuse it.
     */
    private static Annotation permissionAnnotation;

    static {
        Factory factory = new Factory("ItemClickListener.java", ItemClickListener.class);
        // The declaring type, parameter types and names given here are what getSignature later
        // reports, so dispatchItemClick's throttle tag starts with
        // ItemClickListener.onItemChildClick.
        ON_ITEM_CHILD_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.tordatro.fingershipowner.ui.activity.ItemClickListener", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 45);
    }

    /**
     * item child 子 View 被点击
     *
     * @param adapter                       RecyclerView 的 Adapter 对象
     * @param view                          被点击的视图控件
     * @param position                      被点击的视图控件位置
     */
    @SingleClick
    @PermissionCheck(Manifest.permission.CALL_PHONE)
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        try {
            // Join point arguments are Objects, so position is boxed; this and target are both the
            // listener.
            JoinPoint joinPoint = Factory.makeJP(ON_ITEM_CHILD_CLICK_JOIN_POINT, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // Element order (listener, adapter, view, boxed position, join point) matches
            // dispatchItemClick's parameter list.
            ProceedingJoinPoint proceedingJoinPoint = new PortMarineBoardClickTask(new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                // Reads the PermissionCheck annotation that asks for CALL_PHONE from this very
                // method, so the aspect sees the permission declared above.
                annotation = ItemClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            // Whether and when the tap goes on is decided inside the aspect's advice; this method
            // only hands over the closure and the annotation.
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            // Lets checked exceptions, such as NoSuchMethodException from getDeclaredMethod, leave
            // a method that declares none; the RuntimeException return type only lets callers
            // write throw.
            throw rethrowUnchecked(throwable);
        }
    }

    /** The @SingleClick advice around the click, run once the permission is granted. */
    public static final void dispatchItemClick(ItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        try {
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = ItemClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            SingleClick singleClick = (SingleClick) annotation;
            Signature signature = ((ProceedingJoinPoint) joinPoint).getSignature();
            // Builds a tag such as "…ItemClickListener.onItemChildClick(A, V, 3)" from each
            // argument's toString, so taps on different rows or views get different tags.
            StringBuilder builder = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName()).append("(");
            Object[] args = ((ProceedingJoinPoint) joinPoint).getArgs();
            for (int i = 0; i < args.length; i++) {
                builder.append(i == 0 ? "" : ", ").append(args[i]);
            }
            String tag = builder.append(")").toString();
            long now = System.currentTimeMillis();
            // A tap is dropped only when it comes within singleClick.value() milliseconds of the
            // last accepted one and has the same tag. For example, with a value of 1000, a last
            // time of 10000 and now 10400, a repeat on the same row is dropped, but a tap on
            // another row passes.
            if (now - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
                // Sets the Timber tag for the log call that follows.
                Timber.tag("SingleClick");
                Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
                return;
            }
            // Only accepted taps update the stored time and tag, so a burst of repeats is measured
            // from the last tap that got through.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect, now);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            listener.handleItemClick(adapter, view, position);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Generic throw-cast: erasure turns the cast into a no-op, so any Throwable is rethrown
     * unchanged without being wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The row's item is cast to PortMarineBean; tv_call_phone places a call, while tv_distance and
     * tv_address both take the map branch.
     */
    private void handleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PortMarineBean item = (PortMarineBean) adapter.getItem(position);
        if (view.getId() == R.id.tv_call_phone) {
            // 拨打电话
            if (StringUtils.isNotEmpty(item.phone)) {
                // ACTION_CALL throws SecurityException when CALL_PHONE is not held; it is only
                // printed here, so the tap then has no visible effect.
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + item.phone));
                    activity.startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 地址跳转
            String url = "https://uri.amap.com/marker?position=" + item.lng + "," + item.lat + "&name=" + item.title_name;
            // The marker position is built as longitude then latitude, and title_name also becomes
            // the browser screen's title.
            BrowserActivity.start(activity.getContext(), url,item.title_name);
        }
    }
}
