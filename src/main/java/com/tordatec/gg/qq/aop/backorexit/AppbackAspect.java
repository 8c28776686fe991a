/*
 * Around advice for methods marked Appback. It resolves the activity behind the intercepted object
 * and stores it in ActivityHolder. If a last route is recorded, it navigates there and finishes
 * the activity on arrival, and the intercepted method is not run. If no route is recorded, it
 * builds an AdManager and shows a two-button dialog. One button clears ActivityHolder; the other
 * proceeds with the method. Both buttons release the shared adQQ.
 */
package com.tordatec.gg.qq.aop.backorexit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import ads.AdManager;
import navigation.ActivityHolder;
import router.ArrivalCallback;
import router.RouteNavigator;

@Aspect
public class AppbackAspect {
    public final String TAG = AppbackAspect.class.getSimpleName();
    public final String POINTCUT = "execution(@com.tordatec.gg.qq.aop.backorexit.Appback * *(..))";


    public AdManager adQQ;


    @Around(POINTCUT)
    public void doAppbackMethod(final ProceedingJoinPoint joinPoint) throws Throwable {

        Object tragetClass = joinPoint.getTarget();
        FragmentActivity mActivity = null;
        if (tragetClass instanceof FragmentActivity) {
            mActivity = (FragmentActivity) tragetClass;

        } else if (tragetClass instanceof Fragment) {
            // An unattached Fragment yields null, which leads to running the method directly
            // below.
            mActivity = ((Fragment) tragetClass).getActivity();
        }

        // With no activity there is nothing to navigate from or show a dialog on, so the method
        // just runs.
        if (mActivity == null) {
            joinPoint.proceed();
            return;
        }
        // A final copy is needed so the anonymous ArrivalCallback can capture the activity.
        final FragmentActivity finalActivity = mActivity;

        ActivityHolder.setCurrentActivity(finalActivity);
        String lastPath = ActivityHolder.getLastPath();

        // With a recorded route, go back to it; otherwise offer the exit dialog.
        if (lastPath != null) {
            RouteNavigator.navigate(lastPath, new ArrivalCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    // The activity is finished only once navigation reports arrival, so the screen
                    // stays until the target route has opened.
                    finalActivity.finish();
                }
            });

        } else {
            // Only the exit dialog needs an ad manager.
            adQQ = AdManager.create(mActivity);
            exitAdDialog(joinPoint);


        }

    }

    /**
     * The first listener releases the ad and clears ActivityHolder through AppbackAspect$2. The
     * second releases the ad, then proceeds; any Throwable from the method is printed and
     * swallowed.
     */
    public void exitAdDialog(ProceedingJoinPoint joinPoint) {
        adQQ.showDialog("退出",
                "返回",
                new AppbackAspect$2(this),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDestroy();
                        try {
                            joinPoint.proceed();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public void onAppbackMethod() {

    }

    /**
     * Needs adQQ from the dialog branch; on the route branch adQQ is never set by this call, so it
     * may still be null.
     */
    public void onDestroy() {
        adQQ.destroy();

    }


}
