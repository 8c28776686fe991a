/*
 * Holds the listener, the clicked view and the join point in its state array, so the single-click
 * aspect can run the real click body later.
 */
package com.tordatec.gg.qq.aop.appexitgg;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppexitGGAspect$1$AjcClosure1 extends AroundClosure {
    public AppexitGGAspect$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // Slots follow the array built in AppexitGGAspect$1.onClick (listener, view, join point);
        // the body is void, so run always returns null.
        Object[] state = this.state;
        AppexitGGAspect$1.onClick_aroundBody0((AppexitGGAspect$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
