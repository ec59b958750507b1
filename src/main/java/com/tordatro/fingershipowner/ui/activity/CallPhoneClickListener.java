/*
 * Handles taps on the phone icon in a port-service list row by checking them twice before dialing.
 * The click goes first to PermissionsAspect's around advice, with the CALL_PHONE PermissionCheck
 * annotation and a HomePortServiceClickTask closure that wraps the click. singleClickAdvice then
 * drops a repeat tap on the same row inside the SingleClick window, and otherwise passes the tap
 * to callPhone. Both annotations are read once by reflection from onItemChildClick and cached in
 * static fields that every instance shares. callPhone dials the row's mobile number through the
 * owning activity.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tordatro.fingershipowner.R;
import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;

import app.activity.bridge.HomePortServiceClickTask;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class CallPhoneClickListener implements OnItemChildClickListener {

    public final HomePortServiceActivity activity;
    /**
     * Describes the execution of onItemChildClick; it is built once in the static block and reused
     * to make a fresh join point on every click.
     */
    private static JoinPoint.StaticPart ON_ITEM_CHILD_CLICK_JOIN_POINT;
    /**
     * Null until the first accepted click reads it by reflection; after that it is shared by all
     * instances.
     */
    private static Annotation singleClickAnnotation;
    /**
     * Filled lazily on the first click, the same way as singleClickAnnotation.
     */
    private static Annotation permissionAnnotation;

    static {
        Factory factory = new Factory("CallPhoneClickListener.java", CallPhoneClickListener.class);
        // The name, owner, parameter types and parameter names in these strings must match
        // onItemChildClick exactly, or the join point will describe a different method than the
        // one that runs.
        ON_ITEM_CHILD_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.tordatro.fingershipowner.ui.activity.CallPhoneClickListener", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 35);
    }

    public CallPhoneClickListener(HomePortServiceActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    @PermissionCheck("android.permission.CALL_PHONE")
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        try {
            // The position is boxed through Conversions.intObject because join point arguments are
            // carried as an Object array.
            JoinPoint joinPoint = Factory.makeJP(ON_ITEM_CHILD_CLICK_JOIN_POINT, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The closure array holds this, adapter, view, the boxed position and the join point,
            // in that order, so the click can be resumed later with the same arguments.
            ProceedingJoinPoint proceedingJoinPoint = new HomePortServiceClickTask(new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                // getDeclaredMethod throws NoSuchMethodException if the parameter list no longer
                // matches (BaseQuickAdapter, View, int); the catch below rethrows it as is.
                annotation = CallPhoneClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            // Lets checked throwables from the reflection or the advice escape unwrapped, since
            // onItemChildClick cannot declare them.
            throw rethrowUnchecked(throwable);
        }
    }

    /** The @SingleClick advice around the click, run once the permission is granted. */
    public static final void singleClickAdvice(CallPhoneClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        try {
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = CallPhoneClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            SingleClick singleClick = (SingleClick) annotation;
            // The join point must be a ProceedingJoinPoint, because both the signature and the
            // argument list are read through that cast.
            Signature signature = ((ProceedingJoinPoint) joinPoint).getSignature();
            // Builds a tag from the declaring type, the method name and each argument's toString;
            // for example, args (a, v, 3) give "Type.onItemChildClick(a, v, 3)", so different rows
            // give different tags.
            StringBuilder builder = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName()).append("(");
            Object[] args = ((ProceedingJoinPoint) joinPoint).getArgs();
            for (int i = 0; i < args.length; i++) {
                builder.append(i == 0 ? "" : ", ").append(args[i]);
            }
            String tag = builder.append(")").toString();
            long now = System.currentTimeMillis();
            // A click is dropped only when both tests hold. With value() = 1000, a last click at t
            // = 5000 and now = 5600 with the same tag, it is dropped; a tap on a different row
            // passes. The last time and tag live in the single SingleClickAspect instance, so
            // every SingleClick method shares them.
            if (now - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
                Timber.tag("SingleClick");
                Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
                return;
            }
            // Time and tag are recorded only for accepted clicks, so dropped repeats never push
            // the window forward.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect, now);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            listener.callPhone(adapter, view, position);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

    private void callPhone(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Assumes every item in the adapter is a PortServiceBean; any other item type fails the
        // cast.
        PortServiceBean bean = (PortServiceBean) adapter.getItem(position);
        // Taps on any other child view are ignored, and so is a row with a null or empty mobile.
        if (view.getId() == R.id.iv_phone && StringUtils.isNotEmpty(bean.mobile)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + bean.mobile));
                activity.startActivity(intent);
            } catch (SecurityException ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
