/*
 * Shows a contact screen with a phone number and a website, and places a phone call when the phone
 * row is tapped. start and onClick do not run their logic directly. Each builds an AspectJ join
 * point from the static parts made in initJoinPoints, wraps it in a task object, and hands it with
 * the method's annotation to an aspect's aroundJoinPoint. applySingleClick throttles repeated taps
 * using state kept on the SingleClickAspect instance, then calls callPhone. Annotations are read
 * by reflection once and kept in static fields, and any throwable is rethrown unchecked.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;

import com.tordatro.fingershipowner.aop.DebugLog;
import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.activity.bridge.ContactUsClickTask;
import app.activity.bridge.ContactUsTask;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public final class ContactUsActivity extends BaseActivity {
    private ShapeLinearLayout phoneLayout; //联系电话布局
    private AppCompatTextView phoneText; //联系电话
    private ShapeLinearLayout webLayout; //官网布局
    private AppCompatTextView webText; //官网
    /**
     * Static join point descriptions for start and onClick. They are filled by initJoinPoints in
     * the static initializer and read on every call.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    static {
        // This must run before any call to start or onClick, which pass these static parts to
        // Factory.makeJP.
        initJoinPoints();
    }

    /**
     * 跳转联系我们页面
     *
     * @param context    上下文对象
     * @param phone      联系电话
     * @param web        官网
     */
    @DebugLog
    public static void start(Context context, String phone,String web) {
        try {
            // Because start is static, the join point has null this and target, and carries the
            // three arguments in declaration order.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, phone, web});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ContactUsTask(new Object[]{context, phone, web, joinPoint}).linkClosureAndJoinPoint(65536);
            // The first call finds the DebugLog annotation on start by reflection and stores it in
            // startAnnotation, and later calls reuse it.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = ContactUsActivity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class, String.class}).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Rethrowing unchecked means start needs no throws clause. The throw keyword satisfies
            // Java flow analysis, since rethrowUnchecked never returns.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_us_activity;
    }

    @Override
    public void initView() {
        phoneLayout=findViewById(R.id.ll_contact_phone);
        phoneText=findViewById(R.id.tv_contact_phone);
        webLayout=findViewById(R.id.ll_contact_web);
        webText=findViewById(R.id.tv_contact_web);
        setOnClickListener(phoneLayout,webLayout);
    }

    @Override
    public void initData() {
        // Shows the phone string, or the empty string passed to getString as the fallback.
        phoneText.setText(StringUtils.getString(getString("phone"),""));
        // When a website is present, only the part after "//" is shown. For example "a//b" splits
        // into two parts and shows "b", while "b" alone gives one part and is shown unchanged.
        if(StringUtils.isNotEmpty(getString("web"))){
            String[] webParts=StringUtils.split(getString("web"),"//");
            String cutWeb=webParts.length > 1 ? webParts[1] : getString("web");
            webText.setText(cutWeb);
        }
    }

    @SingleClick
    @PermissionCheck(Manifest.permission.CALL_PHONE)
    @Override
    public void onClick(View view) {
        try {
            // The activity is both this and target here, and the tapped view is the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ContactUsClickTask(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                // Same lazy lookup as in start, but for the PermissionCheck annotation on onClick,
                // kept in permissionAnnotation.
                annotation = ContactUsActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("ContactUsActivity.java", ContactUsActivity.class);
        START_JOIN_POINT =  factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.ContactUsActivity", "android.content.Context:java.lang.String:java.lang.String", "context:phone:web", "", "void"), 36);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tordatro.fingershipowner.ui.activity.ContactUsActivity", "android.view.View", "view", "", "void"), 69);
    }
    /**
     * Starts the screen with phone and web stored under the keys "phone" and "web", the same keys
     * that initData and callPhone pass to getString.
     */
    public static final void launchWithExtras(Context context, String phone,String web, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("web", web);
        context.startActivity(intent);
    }
    private static Annotation startAnnotation;

    private static Annotation singleClickAnnotation;
    private static Annotation permissionAnnotation;

    /**
     * Only a tap on phoneLayout does anything, and it dials through ACTION_CALL only when a phone
     * string is present. A SecurityException, which Android throws when the call permission is not
     * held, is caught and printed so the tap does not crash the screen.
     */
    private static final void callPhone(ContactUsActivity contactUsActivity, View view, JoinPoint joinPoint) {
        if (view == contactUsActivity.phoneLayout) {
            if (StringUtils.isNotEmpty(contactUsActivity.getString("phone"))) {
                try {
                    Intent intent = new Intent("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + contactUsActivity.getString("phone")));
                    contactUsActivity.startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private static final void checkSingleClick(ContactUsActivity contactUsActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        // Builds a tag such as "Type.onClick(view)" from the declaring type, the method name and
        // each argument joined by ", ". Taps on different views therefore give different tags.
        StringBuilder stringBuilder = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName());
        stringBuilder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                stringBuilder.append(obj);
            } else {
                stringBuilder.append(", ");
                stringBuilder.append(obj);
            }
        }
        String sb = stringBuilder.append(")").toString();
        // The click goes through when at least singleClick.value() milliseconds have passed since
        // the last recorded click, or when the tag differs. Example with value 500: the last click
        // was at 1000 with the same tag, and now is 1300. That is 300 < 500, so the click is only
        // logged. At 1600 it would run.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect) >= singleClick.value() || !sb.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            // Time and tag are recorded before callPhone, so the click counts toward throttling
            // even if the call fails.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect, sb);
            callPhone(contactUsActivity, view, proceedingJoinPoint);
            return;
        }
        // Rejected taps are only logged under the SingleClick tag, with the window length and the
        // tag.
        Timber.tag("SingleClick");
        Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), sb);
    }

    public static final void applySingleClick(ContactUsActivity contactUsActivity, View view, JoinPoint joinPoint) {
        try {
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The cast requires callers to pass a ProceedingJoinPoint. Any other JoinPoint fails
            // with ClassCastException, which is then rethrown unchecked.
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = ContactUsActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            checkSingleClick(contactUsActivity, view, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
