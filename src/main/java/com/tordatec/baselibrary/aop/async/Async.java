package com.tordatec.baselibrary.aop.async;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 异步执行当前函数,在非UI线程中执行
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Async {
}
