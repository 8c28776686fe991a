/*
 * Runtime-retained marker annotation with no members that can only be placed on methods.
 */
package com.tordatec.gg.qq.aop.rewardgg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RewardGG {
}
