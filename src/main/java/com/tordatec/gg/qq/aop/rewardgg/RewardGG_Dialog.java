/*
 * Method annotation, retained at runtime, whose single value is the message text shown before a
 * gated call.
 */
package com.tordatec.gg.qq.aop.rewardgg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RewardGG_Dialog {
    String value();
}
