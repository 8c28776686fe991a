/*
 * Marker kept at runtime; AppexitGGAspect wraps every method carrying it with the exit-ad dialog.
 */
package com.tordatec.gg.qq.aop.appexitgg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AppexitGG {
}
