/*
 * Around advice for methods marked AppexitG. It finds the activity behind the intercepted object
 * and builds an AdManager for that activity. It then shows a two-button dialog instead of running
 * the method at once. One listener releases the ad and clears ActivityHolder; the other releases
 * the ad and then proceeds with the method. adQQ is shared by the advice and both listeners, and
 * each interception replaces it.
 */
package com.tordatec.gg.qq.aop.appexitgg;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import ads.AdManager;

@Aspect
public class AppexitGGAspect {
    public final String TAG = AppexitGGAspect.class.getSimpleName();
    public final String POINTCUT = "execution(@com.tordatec.gg.qq.aop.appexitgg.AppexitGG * *(..))";

    public AdManager adQQ;

    @Around(POINTCUT)
    public void doAppexitGGMethod(final ProceedingJoinPoint joinPoint) throws Throwable {

        Object tragetClass = joinPoint.getTarget();
        FragmentActivity mActivity=null;
        // A Fragment that is not attached returns a null activity and falls through to the
        // plain-run path below.
        if (tragetClass instanceof FragmentActivity) {
            mActivity = (FragmentActivity) tragetClass;
        } else if (tragetClass instanceof Fragment) {
            mActivity = ((Fragment) tragetClass).getActivity();
        }

        // Without an activity no dialog can be shown, so the method runs unchanged.
        if(mActivity==null){
            joinPoint.proceed();
            return;
        }
        adQQ= AdManager.create(mActivity);

        exitAdDialog(joinPoint);



    }

    // Confirming proceeds with the intercepted method after releasing the ad.
    public void exitAdDialog(ProceedingJoinPoint joinPoint){
        adQQ.showDialog("退出",
                "返回",
                new AppexitGGAspect$1(this),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDestroy();
                        try {
                            joinPoint.proceed();
                        } catch (Throwable e) {
                            // A failure in the intercepted method is printed and swallowed,
                            // because onClick cannot throw checked exceptions.
                            e.printStackTrace();
                        }
                    }
                });
    }


    public void onAppexitGGMethod() {

    }

    /**
     * Needs adQQ set by doAppexitGGMethod; if it is called earlier, adQQ is null and this throws
     * NullPointerException.
     */
    public void onDestroy() {
        adQQ.destroy();

    }


}
