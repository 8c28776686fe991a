/*
 * Extends a join point with invoking, proceeding, and adding or removing ad event listeners as
 * advice.
 */
package aop;

import listener.AdEventListener;

public interface MethodInvocation extends Joinpoint {
    Object invoke(Object[] args) throws Throwable;
    void addAdvice(AdEventListener adEventListener);
    void removeAdvice(AdEventListener adEventListener);
    Object proceed() throws Throwable;
}
