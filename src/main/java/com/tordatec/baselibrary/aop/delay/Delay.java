/*
 * Runtime-retained method annotation. It carries a delay amount and unit (by default 0
 * milliseconds), an asyn flag, a priority that defaults to 5, and a key string.
 */
package com.tordatec.baselibrary.aop.delay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * 延迟执行当前函数,可为UI线程或非UI线程
 **/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Delay {
    long delay() default 0L;

    TimeUnit timeUnit() default TimeUnit.MILLISECONDS;

    boolean asyn() default false;

    int priority() default 5;

    String key() default "";
}
