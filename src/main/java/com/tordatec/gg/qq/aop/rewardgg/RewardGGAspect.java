/*
 * Gates an intercepted method behind a rewarded video. A single aspect instance is built in static
 * initialization, and aspectOf hands it out. Each intercepted call finds a FragmentActivity from
 * the call's target and creates an AdManager for it. It then either asks for confirmation with a
 * dialog or shows the video at once. The original method runs only when the video callback reports
 * true. If no activity can be found, the method simply runs.
 */
package com.tordatec.gg.qq.aop.rewardgg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.aspectj.lang.NoAspectBoundException;

import ads.AdManager;

import aop.MethodInvocation;

import listeners.AdListeners;

public class RewardGGAspect {
    /**
     * Set by ajc$postClinit; it stays null if that threw, with the cause kept in
     * ajc$initFailureCause.
     */
    public static RewardGGAspect ajc$perSingletonInstance = null;
    public static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    public final String TAG = "RewardGGAspect";
    public AdManager adQQ;

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new RewardGGAspect();
    }

    /**
     * Throws NoAspectBoundException carrying the recorded init failure when the singleton was
     * never created.
     */
    public static RewardGGAspect aspectOf() {
        RewardGGAspect aspect = ajc$perSingletonInstance;
        if (aspect == null) {
            throw new NoAspectBoundException("com.tordatec.gg.qq.aop.rewardgg.RewardGGAspect", ajc$initFailureCause);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public void _JoinPoint(MethodInvocation joinPoint, String msg) throws Throwable {
        Object thiz = joinPoint.getTarget();

        FragmentActivity activity = null;
        if (thiz instanceof FragmentActivity) { //普通活动
            activity = (FragmentActivity) thiz;
        } else if (thiz instanceof Fragment) { //v4包.getActivity（）
            // getActivity can return null for a fragment that is not attached, which falls into
            // the direct-run branch below.
            activity = ((Fragment) thiz).getActivity();
        }
        // Without an activity there is no context for the dialog or the ad, so the intercepted
        // method runs unconditionally and no manager is created.
        if (activity == null) {
            joinPoint.proceed();
            return;
        }
        AdManager manager = AdManager.create(activity);
        // The field is shared and overwritten on every intercepted call; showReward reads it, so
        // it must be set before showReward runs.
        adQQ = manager;
        // Only the no-argument aroundJoinPoint passes null, because an annotation value can never
        // be null.
        if (msg != null) {
            dialog_RewardVideoGG(activity, joinPoint, msg);
        } else {
            showReward(joinPoint);
        }
    }

    /**
     * The annotation's text becomes the dialog message shown before the video.
     */
    public void aroundJoinPoint(MethodInvocation joinPoint, RewardGG_Dialog rewardGG) throws Throwable {
        String value = rewardGG.value();
        _JoinPoint(joinPoint, value);
    }

    public void aroundJoinPoint(MethodInvocation joinPoint) throws Throwable {
        _JoinPoint(joinPoint, null);
    }

    public void dialog_RewardVideoGG(Context activity, MethodInvocation joinPoint, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("注意:")//设置对话框的标题
                .setMessage(msg)//设置对话框的内容
                //设置对话框的按钮
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showReward(joinPoint);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    public void onDestroy() {
        adQQ.destroy();
    }


    public void showReward(MethodInvocation joinPoint) {
        // Kept here so that the end of this video releases its own manager, even after a later
        // call has replaced adQQ.
        final AdManager manager = adQQ;
        // Proceeding is deferred into the listener, so the original method runs later, when the ad
        // reports back, not before showReward returns.
        manager.showRewardVideo(new AdListeners.RewardVideoListener() {
            @Override
            public void onRewardVideoGG(Object read) {
                // The manager is destroyed on this callback whether or not the reward was earned.
                manager.destroy();
                // read is expected to be a Boolean; false leaves the original method unrun.
                Boolean isOver = (Boolean) read;
                if (isOver) {
                    try {
                        joinPoint.proceed();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            @Override
            public void onRewardVideoGG_Detail(Object read) {

            }
        });
    }

}
