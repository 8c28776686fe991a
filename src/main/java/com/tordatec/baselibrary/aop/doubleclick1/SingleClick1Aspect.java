/*
 * Filters repeated clicks on methods marked with SingleClick1. aroundJoinPoint finds the first
 * View argument and reads the annotation's interval. It lets the call proceed only when
 * XClickUtil.isFastDoubleClick reports false. The static initializer creates a single instance,
 * and aspectOf returns it.
 */
package com.tordatec.baselibrary.aop.doubleclick1;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;

import aop.MethodInvocation;

import aop.signatures.MethodSignature;

/**
 * 拦截带 {@link SingleClick1} 注解的方法，过滤快速重复点击
 */
public class SingleClick1Aspect {
    /**
     * 默认的点击间隔
     */
    public static final long DEFAULT_TIME_INTERVAL = 1000;

    public void methodAnnotated() {
    }

    public void aroundJoinPoint(MethodInvocation joinPoint) throws Throwable {
        Object[] args = joinPoint.getArguments();
        View view = null;
        // 取第一个 View 参数
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // When no argument is a View, the original method is skipped entirely rather than run
        // unfiltered.
        if (view == null) return;

        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();//方法对象
        // A method without the annotation also returns here without calling proceed.
        if (!method.isAnnotationPresent(SingleClick1.class)) return;
        SingleClick1 singleClick1 = method.getAnnotation(SingleClick1.class);
        long value = singleClick1.value();

        // The view and its interval go to the check; a click judged too fast returns without
        // running the method.
        if (!XClickUtil.isFastDoubleClick(view, value)) {
            joinPoint.proceed();//执行原方法
        }
    }


    public static SingleClick1Aspect ajc$perSingletonInstance = null;
    public static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            // A setup failure is kept rather than thrown, which leaves the instance null, so
            // aspectOf later reports it as the cause.
            ajc$initFailureCause = e;
        }

    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SingleClick1Aspect();
    }

    public static SingleClick1Aspect aspectOf() {
        // Throws NoAspectBoundException carrying any saved setup failure when no instance exists.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.tordatec.baselibrary.aop.doubleclick1.SingleClick1Aspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

}
