/*
 * Dials the mobile number of a ship list row when its phone icon is tapped, routing the tap
 * through a CALL_PHONE permission check and a repeat-tap filter. onItemChildClick builds an
 * AspectJ join point for the click and passes it, with the method's PermissionCheck annotation, to
 * PermissionsAspect. singleClickAround is the entry point for the repeat-tap step: it fetches the
 * SingleClick annotation and calls handleSingleClick, which records the last accepted click on the
 * SingleClickAspect instance and then runs callPhone. The static join point part and both
 * annotations live in static fields shared by every instance.
 */
package app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import app.data.bean.ShipBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class CallClickListener implements OnItemChildClickListener {
    /**
     * Kept so callPhone can start the dial activity from the hosting fragment.
     */
    public final QuameDorFragment fragment;

    public CallClickListener(final QuameDorFragment fragment) {
        this.fragment = fragment;
    }


    static {
        // Runs once when the class loads, before any click can build a join point from staticPart.
        initStaticPart();
    }

    private static void initStaticPart() {
        // Builds the static description of onItemChildClick's execution that every runtime join
        // point shares. staticPart is declared below without an initializer, so this assignment is
        // not overwritten when the field declarations run in order.
        Factory factory = new Factory("QuameDorFragment.java", CallClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "e.o.a.h.d.z0$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 87);
    }

    private static JoinPoint.StaticPart staticPart;
    private static Annotation annotation;

    /**
     * Dials only when the tapped child is the phone icon and the row's ShipBean has a non-empty
     * mobile; the joinPoint argument is unused. ACTION_CALL dials directly, and the
     * SecurityException thrown when the permission is missing is caught and printed instead of
     * crashing the click.
     */
    private static final void callPhone(CallClickListener listener, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint joinPoint) {
        ShipBean bean = (ShipBean) adapter.getItem(position);


        if (view.getId() == R.id.iv_phone) {

            if (StringUtils.isNotEmpty(bean.mobile)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + bean.mobile);
                    intent.setData(data);
                    listener.fragment.startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops a click that repeats the previous accepted one within singleClick.value()
     * milliseconds; otherwise records the click and dials.
     */
    private static final void handleSingleClick(CallClickListener listener, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint joinPoint, com.tordatro.fingershipowner.aop.SingleClickAspect
            aspect, ProceedingJoinPoint joinPoint1, SingleClick singleClick) {

        String tag;

        // 获取方法签名
        Signature methodSignature = (org.aspectj.lang.reflect.MethodSignature) joinPoint1.getSignature();
        // 获取格式化后的字符串
        String methodName = methodSignature.getDeclaringType().getName() + "." + methodSignature.getName();
        // 拼接 TAG 字符串
        StringBuilder builder = new StringBuilder(methodName);
        builder.append("(");
        Object[] joinPointArgs = joinPoint1.getArgs();
        // Joins the arguments' toString values with commas, giving a tag like
        // pkg.CallClickListener.onItemChildClick(adapter, view, 3); a tap on another row changes
        // the tag and is not throttled against this one.
        for (int i = 0, length = joinPointArgs.length; i < length; i++) {
            Object arg = joinPointArgs[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ").append(arg);
            }
        }
        builder.append(")");
        tag = builder.toString();

        long currentTimeMillis = System.currentTimeMillis();

        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect);
        String lastTag = SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect);
        // 判断是否在指定时间内重复点击
        if (currentTimeMillis - lastClickTime < singleClick.value() && tag.equals(lastTag)) {

            // Sets the tag for the next Timber log call only.
            Timber.tag("SingleClick");
            // 发生快速点击
            Timber.i("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", singleClick.value(), tag);
            // Returns before mLastTime is updated, so the window runs from the last accepted
            // click: with value 500 and a click accepted at 10,000 ms, taps at 10,300 and 10,450
            // are dropped, while one at 10,600 goes through.
            return;
        }
        // Time and tag are stored on the SingleClickAspect instance from aspectOf, so every click
        // routed through it shares one last time and tag.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect, tag);
        callPhone(listener, adapter, view, position, joinPoint1);
    }

    private static Annotation singleClickAnnotation;

    public static final void singleClickAround(CallClickListener listener, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint joinPoint) {
        try {
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The caller must pass a ProceedingJoinPoint; any other JoinPoint fails this cast, and
            // the exception is rethrown below.
            ProceedingJoinPoint singleClick = (ProceedingJoinPoint) joinPoint;
            Annotation annotation1 = singleClickAnnotation;
            // The annotation is read reflectively on the first call and cached in a static field
            // for later clicks.
            if (singleClickAnnotation == null) {
                singleClickAnnotation = CallClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                annotation1 = singleClickAnnotation;
            }
            handleSingleClick(listener, adapter, view, position, joinPoint, aspect, singleClick, (SingleClick) annotation1);
        } catch (Throwable th) {
            // Any Throwable, checked or not, propagates unchanged through rethrow.
            throw rethrow(th);
        }
    }

    @Override
    @PermissionCheck({"android.permission.CALL_PHONE"})
    @SingleClick
    public void onItemChildClick(@NonNull @NotNull final BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull final View view, final int position) {
        try {
            // Creates the runtime join point for this call from the shared staticPart, with the
            // position boxed among the arguments.
            JoinPoint makeJP = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            PermissionsAspect permissionsAspect = PermissionsAspect.aspectOf();
            // Bundles the listener, the arguments and the join point into one closure and links it
            // to the ProceedingJoinPoint handed to the permission aspect.
            ItemChildClickInvoker itemChildClickInvoker = new ItemChildClickInvoker(new Object[]{this, adapter, view, Conversions.intObject(position), makeJP});
            final ProceedingJoinPoint proceedingJoinPoint = itemChildClickInvoker.linkClosureAndJoinPoint(69648);
            // The PermissionCheck annotation, which lists CALL_PHONE, is looked up once and cached
            // in the static annotation field.
            Annotation checkAnnotation = annotation;
            if (checkAnnotation == null) {
                annotation = CallClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(PermissionCheck.class);
                checkAnnotation = annotation;
            }
            permissionsAspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) checkAnnotation);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
