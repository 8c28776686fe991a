/*
 * Back/exit dialog listener that routes its click through SingleClick1Aspect. onClick makes a join
 * point from the static part set at class load and packs its arguments into
 * AppbackAspect$2$AjcClosure1. The aspect then decides whether onClick_aroundBody0 runs; when it
 * does, it destroys the outer aspect's ad and clears ActivityHolder.
 */
package com.tordatec.gg.qq.aop.backorexit;

import android.view.View;

import com.tordatec.baselibrary.aop.doubleclick1.SingleClick1;
import com.tordatec.baselibrary.aop.doubleclick1.SingleClick1Aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import aop.JoinPointInvocation;
import navigation.ActivityHolder;

public class AppbackAspect$2 implements View.OnClickListener {
    /**
     * Set by the static initializer before any instance can exist, so every onClick has a non-null
     * static part.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final AppbackAspect this$0;

    static {
        ajc$preClinit();
    }

    public AppbackAspect$2(AppbackAspect aspect) {
        this.this$0 = aspect;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("AppbackAspect.java", AppbackAspect$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tordatec.gg.qq.aop.backorexit.AppbackAspect$2", "android.view.View", "v", "", "void"), 99);
    }

    /**
     * Reached only via the closure; it relies on adQQ already having been created by
     * doAppbackMethod's dialog branch.
     */
    public static final void onClick_aroundBody0(AppbackAspect$2 listener, View view, JoinPoint joinPoint) {
        listener.this$0.onDestroy();
        ActivityHolder.clear();
    }

    // The click body runs through SingleClick1Aspect, which filters repeated clicks.
    @Override // android.view.View.OnClickListener
    @SingleClick1
    public void onClick(View view) {
        try {
            JoinPoint joinPointFactory = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClick1Aspect.aspectOf().aroundJoinPoint(new JoinPointInvocation(new AppbackAspect$2$AjcClosure1(new Object[]{this, view, joinPointFactory}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Rethrows a checked Throwable from onClick without declaring it; the return type only lets
     * the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
