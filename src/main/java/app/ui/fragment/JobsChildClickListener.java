/*
 * Places a phone call to the mobile number of a seaman jobs row when its phone icon is tapped,
 * after two aspects have screened the tap. onItemChildClick packs its arguments and a join point
 * into a JobsClickClosure and passes it to PermissionsAspect together with the CALL_PHONE
 * requirement. When that aspect proceeds, the closure calls executeClick, which applies the
 * SingleClickAspect repeat-click filter and only then reaches handleClick. The join point metadata
 * and both annotations sit in static fields that all instances share.
 */
package app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;

import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import app.main.core.http.bean.SeamanBean;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class JobsChildClickListener implements OnItemChildClickListener {

    /**
     * Built once in the static initializer; every join point made in onItemChildClick points to
     * it, so the aspects see that method's signature and argument names.
     */
    private static JoinPoint.StaticPart methodStaticPart;
    private static Annotation singleClickAnnotation;
    private static Annotation permissionAnnotation;

    static {
        initStaticParts();
    }

    // Join point metadata of the woven click handler
    private static void initStaticParts() {
        Factory factory = new Factory("SeamanJobsFragment.java", JobsChildClickListener.class);
        methodStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick", "e.o.a.h.d.v0$b",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 87);
    }

    /**
     * Takes the row's SeamanBean by position and dials only when the tapped child is iv_phone and
     * the mobile is non-empty; any other child id or an empty number does nothing. The join point
     * argument is not read.
     */
    private static final void handleClick(JobsChildClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        SeamanBean item = (SeamanBean) adapter.getItem(position);
        if (view.getId() == R.id.iv_phone && dev.utils.common.StringUtils.isNotEmpty(item.mobile)) {
            try {
                // ACTION_CALL starts the call directly, which is why onItemChildClick asks for
                // CALL_PHONE first; if the permission is still missing, the SecurityException is
                // printed rather than crashing the tap.
                Intent intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + item.mobile));
                listener.fragment.startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    // Drops a repeated click on the same target within the configured interval
    private static final void applySingleClick(JobsChildClickListener listener, BaseQuickAdapter adapter, View view, int position,
            JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The tag is the declaring type and method name followed by each argument's string form,
        // comma-separated in order, so taps at positions 3 and 4 give different tags and are never
        // treated as repeats of each other.
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] parameterValues = proceedingJoinPoint.getArgs();
        for (int i = 0; i < parameterValues.length; i++) {
            Object value = parameterValues[i];
            if (i == 0) {
                builder.append(value);
            } else {
                builder.append(", ");
                builder.append(value);
            }
        }
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A tap is dropped only when both conditions hold: fewer than singleClick.value()
        // milliseconds have passed since the last accepted tap, and the tag matches the last
        // accepted tag. With an interval of 1000, a second tap on the same row 400 ms later is
        // dropped, while one 1200 ms later goes through. The time and tag live in the aspect
        // instance from aspectOf, not in this listener.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect))) {
            // A dropped tap leaves the stored time and tag alone, so with taps at 0, 600 and 1100
            // ms and a 1000 ms interval, 600 is dropped and 1100 passes because it is measured
            // from 0.
            Timber.tag("SingleClick");
            Timber.i("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", singleClick.value(), tag);
            return;
        }
        // Recorded before handleClick, so the next tap is compared against this one even if the
        // call fails.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        handleClick(listener, adapter, view, position, proceedingJoinPoint);
    }

    /**
     * Called by JobsClickClosure once PermissionsAspect proceeds; the join point must be the
     * ProceedingJoinPoint built in onItemChildClick, or the cast fails.
     */
    public static final void executeClick(JobsChildClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        try {
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = JobsChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            applySingleClick(listener, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The two annotations are what the reflective lookups read, and they set the order: the
     * permission check first, then the repeat-click filter, and only then handleClick.
     */
    @Override
    @PermissionCheck("android.permission.CALL_PHONE")
    @SingleClick
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        try {
            // The position is boxed so getArgs reports adapter, view and position, which also feed
            // the single-click tag.
            JoinPoint joinPoint = Factory.makeJP(methodStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // JobsClickClosure.run reads this array by index 0 to 4, so the order here and there
            // must change together.
            Object[] state = {this, adapter, view, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new JobsClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = JobsChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            // Whether the tap goes further is up to the aspect; if it proceeds, the closure
            // replays the stored state into executeClick.
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            // Any throwable escapes unchanged, including a checked NoSuchMethodException from the
            // reflective lookup.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the compiler accepts rethrowing
        // checked throwables; the method never returns, and its return type only lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Used by handleClick to start the call activity from the fragment that registered this
     * listener.
     */
    public final SeamanJobsFragment fragment;

    public JobsChildClickListener(SeamanJobsFragment fragment) {
        this.fragment = fragment;
    }
}
