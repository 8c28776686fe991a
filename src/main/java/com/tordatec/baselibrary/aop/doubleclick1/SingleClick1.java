/*
 * Runtime-retained method annotation whose value sets the minimum gap between two clicks; when
 * left unset, the gap is 1000.
 */
package com.tordatec.baselibrary.aop.doubleclick1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防止快速重复点击的注解，value 为两次点击的最小间隔
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick1 {
    long value() default 1000L;
}
