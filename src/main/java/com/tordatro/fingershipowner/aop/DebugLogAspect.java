/*
 * Wraps each @DebugLog call: logs an entry line with the declaring class's simple name, the method
 * name and the arguments. It then runs the call, logs an exit line with the elapsed time, and
 * returns the call's result unchanged.
 */
package com.tordatro.fingershipowner.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Runs a @DebugLog method and logs its call and its time.
 */
public final class DebugLogAspect {

    /**
     * The single shared instance, returned by aspectOf.
     */
    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        Signature signature = joinPoint.getSignature();
        String name = signature.getDeclaringType().getSimpleName() + "." + signature.getName();
        // The tag is set before each log line because a Timber tag applies only to the next log
        // call.
        Timber.tag("DebugLog");
        Timber.d("⇢ %s%s", name, Arrays.toString(joinPoint.getArgs()));
        long start = System.nanoTime();
        Object result = joinPoint.proceed();
        Timber.tag("DebugLog");
        // Integer division cuts nanoseconds to whole milliseconds, e.g. 2_700_000 ns logs as 2ms;
        // if proceed throws, no exit line is logged.
        Timber.d("⇠ %s [%dms]", name, (System.nanoTime() - start) / 1_000_000);
        return result;
    }
}
