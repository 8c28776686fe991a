/*
 * Holds the listener, view and join point as state, so SingleClick1Aspect can invoke
 * AppbackAspect$2's deferred click body.
 */
package com.tordatec.gg.qq.aop.backorexit;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppbackAspect$2$AjcClosure1 extends AroundClosure {
    public AppbackAspect$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // Slot order matches the array built in AppbackAspect$2.onClick; the body is void, so null
        // is returned.
        Object[] state = this.state;
        AppbackAspect$2.onClick_aroundBody0((AppbackAspect$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
