package com.tordatro.fingershipowner.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import b.b.k0;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;

import app.activity.bridge.HomeLegalConsultingClickTask;
import e.f.a.b.a.BaseQuickAdapter;
import app.client.core.aop.PermissionCheck;
import app.client.core.aop.SingleClick;
import app.client.core.http.response.PortServiceBean;

import e.f.a.b.a.z.OnItemChildClickListener;

import f.b.g.p0;

import java.lang.annotation.Annotation;

import m.b.b.JoinPoint;
import m.b.b.ProceedingJoinPoint;
import m.b.b.g_2;
import m.b.c.c.e_2;

import o.a.b_2;

/**
 * Dials the phone number of the tapped item; the woven aspects check the call permission
 * and drop repeated clicks.
 */
public class ItemChildClickListener implements OnItemChildClickListener {

    /**
     * The static part is built once in the static block. Both annotations are read by reflection
     * on first use and then cached.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    private static Annotation singleClickAnnotation;
    private static Annotation permissionAnnotation;
    public final HomeLegalConsultingActivity activity;

    static {
        initJoinPoints();
    }

    public ItemChildClickListener(HomeLegalConsultingActivity act) {
        activity = act;
    }

    private static void initJoinPoints() {
        e_2 joinPointFactory = new e_2("HomeLegalConsultingActivity.java", ItemChildClickListener.class);
        joinPointStaticPart = joinPointFactory.V("method-execution", joinPointFactory.S("1", "onItemChildClick", "com.tordatro.fingershipowner.ui.activity.HomeLegalConsultingActivity$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 107);
    }

    /**
     * Dials only for the iv_phone view, and only when p0.k0 accepts item.mobile. ACTION_CALL
     * places the call directly and needs CALL_PHONE. If that is missing, the SecurityException is
     * printed and the tap does nothing.
     */
    private static final void callPhone(ItemChildClickListener clickListener, BaseQuickAdapter ba, View v, int pos, JoinPoint jp) {
        PortServiceBean item = (PortServiceBean) ba.getItem(pos);
        if ((v.getId() == R.id.iv_phone) && p0.k0(item.mobile)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.mobile));
                clickListener.activity.startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops a click that comes within singleClick.value() ms of the last accepted one and carries
     * the same tag. The tag is Type.method(arg, arg, ...), so the view and the position are part
     * of it. With value() at 1000, a repeat on the same row 400 ms later is dropped, while a tap
     * on another row passes.
     */
    private static final void checkSingleClick(ItemChildClickListener clickListener, BaseQuickAdapter ba, View v, int pos, JoinPoint jp, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        g_2 MethodSignature = (m.b.b.k.g_2) joinPoint.h();
        StringBuilder builder = new StringBuilder(MethodSignature.a().getName() + "." + MethodSignature.getName());
        builder.append("(");
        Object[] args = joinPoint.a();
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
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = com.tordatro.fingershipowner.aop.SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect);
        long timeInterval = currentTimeMillis - lastClickTime;
        if (timeInterval < singleClick.value() && methodName.equals(com.tordatro.fingershipowner.aop.SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            b_2.q("SingleClick");
            b_2.i("%s 毫秒内发生快速点击：%s", singleClick.value(), methodName);
            return;
        } else {
            // Time and tag change only for accepted clicks, so dropped taps never extend the
            // window.
            com.tordatro.fingershipowner.aop.SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            com.tordatro.fingershipowner.aop.SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect, methodName);
            callPhone(clickListener, ba, v, pos, joinPoint);
        }
    }

    public static final void checkSingleClickAround(ItemChildClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint jp) {
        try {
            // aspectOf() returns the single aspect instance, so the last time and tag are shared
            // by every @SingleClick method.
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint point = (ProceedingJoinPoint) jp;
            Annotation annotation = singleClickAnnotation;
            // Looked up from method a by name and parameter types. Renaming a or changing its
            // parameters makes getDeclaredMethod throw, and rethrow passes that on.
            if (annotation == null) {
                annotation = ItemChildClickListener.class.getDeclaredMethod("a", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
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
    public void a(@k0 @m.d.a.e_2 BaseQuickAdapter<?, ?> ba, @k0 @m.d.a.e_2 View v, int pos) {
        try {
            // pos is boxed so the join point holds all three arguments.
            JoinPoint point = e_2.H(joinPointStaticPart, this, this, new Object[]{ba, v, m.b.c.b.e_2.k(pos)});
            PermissionsAspect permissionsAspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint point2 = new HomeLegalConsultingClickTask(new Object[]{this, ba, v, m.b.c.b.e_2.k(pos), point}).e(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = ItemChildClickListener.class.getDeclaredMethod(
                        "a", BaseQuickAdapter.class, View.class, int.class).
                        getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            // Everything after this point, dialing included, goes through
            // permissionsAspect.aroundJoinPoint with the CALL_PHONE annotation read from a.
            permissionsAspect.aroundJoinPoint(point2, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
