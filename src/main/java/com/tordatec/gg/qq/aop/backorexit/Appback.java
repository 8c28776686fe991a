/*
 * Marker kept at runtime; AppbackAspect intercepts every method carrying it to either return to a
 * recorded route or offer the exit dialog.
 */
package com.tordatec.gg.qq.aop.backorexit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Appback {
}
