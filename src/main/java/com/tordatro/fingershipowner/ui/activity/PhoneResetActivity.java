package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.app.BaseActivity;

import app.activity.bridge.PhoneResetTask;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 更换手机号：带着旧手机号验证过的验证码打开。
 */
public final class PhoneResetActivity extends BaseActivity {

    private static final String INTENT_KEY_IN_CODE = "code";

    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("PhoneResetActivity.java", PhoneResetActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.PhoneResetActivity", "android.content.Context:java.lang.String", "context:code", "", "void"), 45);
    }

    /**
     * @param code 旧手机号收到的验证码
     */
    @DebugLog
    public static void start(Context context, String code) {
        try {
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, code);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new PhoneResetTask(new Object[]{context, code, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = PhoneResetActivity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class}).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * start(Context, String) 的方法体
     */
    public static final void launch(Context context, String code, JoinPoint joinPoint) {
        Intent intent = new Intent(context, PhoneResetActivity.class);
        intent.putExtra(INTENT_KEY_IN_CODE, code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.phone_reset_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
