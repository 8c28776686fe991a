/*
 * A signature that also exposes the reflected Method it describes.
 */
package aop.signatures;

import java.lang.reflect.Method;

import aop.Signature;

public interface MethodSignature extends Signature {
    Method getMethod();
}
