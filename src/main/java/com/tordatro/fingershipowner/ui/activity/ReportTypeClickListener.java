/*
 * Handles the report button of ExceptionListActivity. onClick first goes through PermissionsAspect
 * for ACCESS_FINE_LOCATION. When the aspect proceeds, ExceptionListItemClickTask leads to
 * checkSingleClickAround, which applies SingleClickAspect's rapid-click check inline using the
 * aspect's shared last time and tag. Only a click that passes opens a dialog with two report
 * types, and ReportTypeSelectListener handles the pick through this listener's activity field.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;
import app.activity.bridge.ExceptionListItemClickTask;
import com.tordatro.fingershipowner.aop.SingleClick;
import app.ui.dialog.ItemSelectDialog;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class ReportTypeClickListener implements View.OnClickListener {

    /**
     * Public so ReportTypeSelectListener can read the job and start the report screen from it.
     */
    public final ExceptionListActivity activity;

    public ReportTypeClickListener(final ExceptionListActivity activity){
        this.activity = activity;
    }
    /**
     * The body only builds the join point and hands it to the permission aspect; the dialog itself
     * is shown further down the chain in showReportTypes.
     */
    @PermissionCheck("android.permission.ACCESS_FINE_LOCATION")
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // The listener is passed as both this and target; the permission aspect finds the
            // screen on top for its request.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ExceptionListItemClickTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = ReportTypeClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Run by the closure ExceptionListItemClickTask once the permission is granted: the single
     * click check of onClick, then its body.
     */
    public static final void checkSingleClickAround(ReportTypeClickListener listener, View v, JoinPoint joinPoint) {
        try {
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = ReportTypeClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            SingleClick singleClick = (SingleClick) annotation;
            Signature signature = joinPoint.getSignature();
            // The tag is the declaring type name, the method name and the arguments joined by ", ".
            StringBuilder stringBuilder = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName());
            stringBuilder.append("(");
            Object[] args = joinPoint.getArgs();
            for (int i = 0; i < args.length; i++) {
                if (i != 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(args[i]);
            }
            String tag = stringBuilder.append(")").toString();
            long currentTimeMillis = System.currentTimeMillis();
            // With a value of 1000, a same-tag click 600 ms after the last one fails both tests
            // and is dropped, while one 1000 ms later passes; a different tag always passes.
            if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect) >= singleClick.value() || !tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
                // The time and tag live in the aspect singleton shared by every SingleClick
                // method, so a click on another annotated method changes the tag and lets this one
                // through at once.
                SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
                SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
                listener.showReportTypes(v);
                return;
            }
            // A rejected click is only logged under the "SingleClick" tag, and no dialog opens.
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The order of this list fixes the category mapping in ReportTypeSelectListener: position 0 is
     * ship, position 1 is goods.
     */
    private void showReportTypes(View v) {
        List<String> data =new ArrayList<>();
        data.add("船舶异常上报");
        data.add("货物异常上报");

        new ItemSelectDialog.ItemSelectDialogBuilder(activity)
                .setList(data)
                .setListener(new ReportTypeSelectListener(this))
                .show();

    }

    /**
     * Built once in the static block; the two annotations are looked up lazily and then cached.
     */
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT;
    private static Annotation permissionAnnotation;
    private static Annotation singleClickAnnotation;

    static {
        // The modifier string "1" is public; the signature must match onClick.
        Factory factory = new Factory("ReportTypeClickListener.java", ReportTypeClickListener.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tordatro.fingershipowner.ui.activity.ReportTypeClickListener", "android.view.View", "v", "", "void"), 82);
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Never returns normally; callers write throw on its result only to satisfy the compiler.
        throw (T) thrown;
    }
}
