/*
 * Handles taps on child views of list rows on two screens: it dials a phone number, and port-help
 * rows can also open a map page. Each onItemChildClick builds a join point for itself and packs it
 * with the click arguments into a closure object. It passes that closure, with the cached
 * CALL_PHONE PermissionCheck annotation, to the permission aspect's around advice. The
 * single-click step builds a tag from the method signature and arguments and compares it and the
 * click time with the last values kept in the SingleClickAspect instance; the row action runs only
 * when the click is not a quick repeat. Annotations are read by reflection once and then cached in
 * static fields.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;

import app.activity.bridge.HomeLegalConsultingClickTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;
import com.tordatro.fingershipowner.http.response.PortMarineBean;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

import app.activity.bridge.PortHelpClickTask;

import timber.log.Timber;

/**
 * Dials the phone number of the tapped item; the woven aspects check the call permission
 * and drop repeated clicks.
 */
public class ItemChildClickListener implements OnItemChildClickListener {

    /**
     * Describes the onItemChildClick execution join point; the static initializer builds it once
     * and every click reuses it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    /**
     * The SingleClick and PermissionCheck annotations of onItemChildClick are looked up by
     * reflection on first use and then cached.
     */
    private static Annotation singleClickAnnotation;
    private static Annotation permissionAnnotation;
    /**
     * Serves as the context that starts the dial intent.
     */
    public final HomeLegalConsultingActivity activity;

    static {
        initJoinPoints();
    }

    public ItemChildClickListener(HomeLegalConsultingActivity act) {
        activity = act;
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("HomeLegalConsultingActivity.java", ItemChildClickListener.class);
        joinPointStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onItemChildClick", "com.tordatro.fingershipowner.ui.activity.HomeLegalConsultingActivity$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 107);
    }

    /**
     * Dials the row's mobile number only for the phone icon and only when the number is non-empty;
     * the row item must be a PortServiceBean. ACTION_CALL needs CALL_PHONE, so a SecurityException
     * from startActivity is caught and printed instead of crashing.
     */
    private static final void callPhone(ItemChildClickListener clickListener, BaseQuickAdapter ba, View v, int pos, JoinPoint jp) {
        PortServiceBean item = (PortServiceBean) ba.getItem(pos);
        if ((v.getId() == R.id.iv_phone) && StringUtils.isNotEmpty(item.mobile)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.mobile));
                clickListener.activity.startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    private static final void checkSingleClick(ItemChildClickListener clickListener, BaseQuickAdapter ba, View v, int pos, JoinPoint jp, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        Signature MethodSignature = (org.aspectj.lang.reflect.MethodSignature) joinPoint.getSignature();
        // The tag is the declaring type and method name followed by each argument's string form,
        // so taps on different rows (different positions) get different tags and never count as
        // repeats of each other.
        StringBuilder builder = new StringBuilder(MethodSignature.getDeclaringType().getName() + "." + MethodSignature.getName());
        builder.append("(");
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object object = args[i];
            if (i == 0) {
                builder.append(object);
            } else {
                builder.append(", ");
                builder.append(object);
            }
        }
        builder.append(")");

        String methodName = builder.toString();
        // Example, taking value() as 500: a click at 1000 ms runs and stores time 1000 and its
        // tag. The same click at 1300 ms is 300 ms later with an equal tag, so it is logged and
        // dropped without updating the stored time. At 1600 ms the gap is 600 ms, so it runs and
        // stores 1600.
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = com.tordatro.fingershipowner.aop.SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect);
        long timeInterval = currentTimeMillis - lastClickTime;
        if (timeInterval < singleClick.value() && methodName.equals(com.tordatro.fingershipowner.aop.SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), methodName);
            return;
        } else {
            // Time and tag are recorded before the handler runs, so a quick repeat stays blocked
            // even if the handler throws.
            com.tordatro.fingershipowner.aop.SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            com.tordatro.fingershipowner.aop.SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect, methodName);
            callPhone(clickListener, ba, v, pos, joinPoint);
        }
    }

    /**
     * Single-click check for HomeLegalConsultingActivity rows. The join point must be a
     * ProceedingJoinPoint or the cast fails. Any failure, such as the reflective method lookup not
     * finding the method, is rethrown unchanged.
     */
    public static final void checkSingleClickAround(ItemChildClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint jp) {
        try {
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint point = (ProceedingJoinPoint) jp;
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // The reflective lookup runs only on the first click; later clicks reuse the
                // cached annotation.
                annotation = ItemChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            checkSingleClick(listener, adapter, view, position, jp, singleClickAspect, point, (SingleClick) annotation);
        } catch (Throwable throwable) {
            rethrow(throwable);
        }
    }

    @Override
    @PermissionCheck(android.Manifest.permission.CALL_PHONE)
    @SingleClick
    public void onItemChildClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> ba, @NonNull @org.jetbrains.annotations.NotNull View v, int pos) {
        try {
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, new Object[]{ba, v, org.aspectj.runtime.internal.Conversions.intObject(pos)});
            PermissionsAspect permissionsAspect = PermissionsAspect.aspectOf();
            // Packs this listener, the three click arguments and the join point into the closure
            // object given to the permission advice; the int position is boxed first because the
            // array holds objects.
            ProceedingJoinPoint point2 = new HomeLegalConsultingClickTask(new Object[]{this, ba, v, org.aspectj.runtime.internal.Conversions.intObject(pos), point}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = ItemChildClickListener.class.getDeclaredMethod(
                        "onItemChildClick", BaseQuickAdapter.class, View.class, int.class).
                        getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            // Nothing is dialed here directly; whether the click continues is decided by the
            // permission aspect's around advice.
            permissionsAspect.aroundJoinPoint(point2, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the original throwable, checked or not,
        // propagates as is; the method never returns normally.
        throw (T) thrown;
    }

    /**
     * Runs the same permission and single-click flow for PortHelpActivity rows, whose items are
     * PortMarineBean. It keeps its own join point and annotation caches but shares the last-click
     * time and tag held by the instance that SingleClickAspect.aspectOf() returns.
     */
    public static class PortHelp implements OnItemChildClickListener {
        public final PortHelpActivity activity;
        private static JoinPoint.StaticPart joinPointStaticPart;
        private static Annotation singleClickAnnotation;
        private static Annotation permissionAnnotation;

        static {
            // Built once when the class loads and reused by every click.
            Factory factory = new Factory("ItemChildClickListener.java", PortHelp.class);
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.tordatro.fingershipowner.ui.activity.ItemChildClickListener$PortHelp", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 37);
        }

        public PortHelp(PortHelpActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @PermissionCheck(value = Manifest.permission.CALL_PHONE)
        @Override
        public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter,
                                     @NonNull @NotNull View view, int position) {
            try {
                JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, new Object[]{adapter, view, org.aspectj.runtime.internal.Conversions.intObject(position)});
                PermissionsAspect permissionsAspect = PermissionsAspect.aspectOf();
                // The closure receives this listener, the click arguments (position boxed) and the
                // join point, and goes to the permission advice with the cached CALL_PHONE
                // annotation.
                ProceedingJoinPoint point2 = new PortHelpClickTask(new Object[]{this, adapter, view, org.aspectj.runtime.internal.Conversions.intObject(position), point}).linkClosureAndJoinPoint(69648);
                Annotation annotation = permissionAnnotation;
                if (annotation == null) {
                    annotation = PortHelp.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(PermissionCheck.class);
                    permissionAnnotation = annotation;
                }
                permissionsAspect.aroundJoinPoint(point2, (PermissionCheck) annotation);
            } catch (Throwable throwable) {
                rethrow(throwable);
            }
        }

        /** The @SingleClick advice around the click, run once the permission is granted. */
        public static final void checkSingleClick(PortHelp listener, BaseQuickAdapter adapter, View view, int position, JoinPoint jp) {
            try {
                SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) jp;
                Annotation annotation = singleClickAnnotation;
                if (annotation == null) {
                    annotation = PortHelp.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                    singleClickAnnotation = annotation;
                }
                SingleClick singleClick = (SingleClick) annotation;
                Signature signature = joinPoint.getSignature();
                // Combining the declaring type, method name and each argument means only a repeat
                // with the same arguments inside value() milliseconds is dropped.
                StringBuilder builder = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName()).append("(");
                Object[] args = joinPoint.getArgs();
                for (int i = 0; i < args.length; i++) {
                    builder.append(i == 0 ? "" : ", ").append(args[i]);
                }
                String methodName = builder.append(")").toString();
                long currentTimeMillis = System.currentTimeMillis();
                // A dropped click returns before the stored time and tag change, so the window is
                // measured from the last accepted click, not the last attempt.
                if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value() && methodName.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
                    Timber.tag("SingleClick");
                    Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), methodName);
                    return;
                }
                SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
                SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect, methodName);
                // State is recorded first and the row action runs after it.
                listener.handleClick(adapter, view, position);
            } catch (Throwable throwable) {
                rethrow(throwable);
            }
        }

        private void handleClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // The row item must be a PortMarineBean.
            PortMarineBean item = (PortMarineBean) adapter.getItem(position);
            // The call button dials only when phone is non-empty; any other child view that
            // reaches here opens a map marker page for the row.
            if (view.getId() == R.id.tv_call_phone) {
                if (StringUtils.isNotEmpty(item.phone)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + item.phone);
                        intent.setData(data);
                        activity.startActivity(intent);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Longitude comes before latitude in the position parameter and only the title is
                // URL-encoded; the raw title is passed along with the URL.
                String browserMapUrl = "https://uri.amap.com/marker?"
                        + "position=" + item.lng + "," + item.lat
                        + "&name=" + Uri.encode(item.title_name);
                BrowserActivity.start(activity.getContext(), browserMapUrl, item.title_name);
            }
        }
    }
}
