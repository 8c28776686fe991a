/*
 * Runtime-retained method annotation whose only element is a required key string, with no default
 * value.
 */
package com.tordatec.baselibrary.aop.delay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DelayAway {
    String key();
}
