/*
 * Unity game activity that mirrors its lifecycle callbacks into its own LifecycleRegistry and
 * shows a blocking dialog when a LiveDataBus message arrives. It also exposes methods Unity calls
 * to show ads, start reward videos and open other screens through the router. onCreate must run
 * first, because it creates the registry and the AdManager that the other methods use. Reward
 * results flow from GG_RewardVideo_Unity, which stores the reward source, to sendMessageToUnity,
 * which posts to the Unity object "StartUp" for only two known sources.
 */
package com.tordatec.unitygame;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.baselibrary.livedatabus.MyObserver;
import com.tordatec.jjsjs.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import router.AppInitializer;
import policy.AdPolicy;
import ads.AdManager;
import listeners.AdListeners;

@Route(path = "/comcayerunitygame/GameActivity")
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner {

    public static final String TAG = GameActivity.class.getSimpleName();

    /**
     * Created in onCreate; every lifecycle override dereferences it, so they rely on onCreate
     * having run first.
     */
    public LifecycleRegistry mLifecycleRegistry;

    public AdManager adQQ;
    public String mRewardFrom;


    /*********** UnityPlayerActivity 复写的方法 **********/
    @Override
    public void onStart() {
        super.onStart();
        // Start and resume events are sent after super, while stop, pause and destroy are sent
        // before super, so observers see events in the same nesting as the activity.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        adQQ.reset();//广告状态重置
    }


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // Added after ON_CREATE is handled; LifecycleRegistry brings a new observer up to the
        // current state, so it still receives ON_CREATE.
        mLifecycleRegistry.addObserver(new MyObserver());

        adQQ = AdManager.getInstance(this);
        registerEvent_KSDKContent();
    }


    public void registerEvent_KSDKContent() {
        // Using this activity as owner ties delivery to its lifecycle. Each message builds a
        // non-cancelable dialog whose only button finishes the activity.
        LiveDataBus.get().with("key_KSDK_content", String.class).observe(this, (String content) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("游戏温馨提示");

            builder.setMessage(content);
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();

        });
    }

    /**
     * Unity 游戏 banner
     */
    public void GG_Banner_Unity() {
        adQQ.showBanner();
    }

    /**
     * Unity 关闭游戏 banner
     */
    public void GG_CloseBanner_Unity() {
        adQQ.closeBanner();
    }

    /**
     * Unity 游戏内插屏
     */
    public void GG_CP_Unity() {
        adQQ.showInterstitial();
    }

    /**
     * Unity 游戏内打开原生广告
     */
    public void GG_NativeExpress_Unity() {
        adQQ.closeNativeExpress();
        //同时随机 {0  1}-原生
        int i = (int) (Math.random() * 10);
        if (i < 5) {
            return;
        }
        adQQ.showNativeExpress();
        adQQ.setNativeExpressWidthRatio(0.9F);
    }

    /**
     * Unity 发起视频广告
     *
     * @param from 奖励来源
     */
    public void GG_RewardVideo_Unity(String from) {
        adQQ.closeNativeExpress();
        adQQ.clearPendingAds();
        //视频播放成功后回调 Unitysendmessage
        mRewardFrom = from;
        if (AdPolicy.shouldShowRewardVideo()) {
            adQQ.showRewardVideo(new AdListeners.RewardVideoListener() {
                @Override
                public void onRewardVideoGG_Detail(Object detail) {
                }

                @Override
                public void onRewardVideoGG(Object isSuccess) {
                    // The callback value is cast to Boolean; a false result sends nothing to
                    // Unity.
                    if ((Boolean) isSuccess) {
                        sendMessageToUnity("isSuccess");
                    }
                }
            });
            return;
        }
        //不播放视频时直接发放奖励
        sendMessageToUnity("isSuccess");
    }


    //由 Unity 调用，参数为游戏对象名
    public void UnityToAndroid(String gameObjName) {
        // Names are matched exactly; an unknown name does nothing.
        if (gameObjName.equals("MenuPanel_N_UserButton")) {
            AppInitializer.getInstance().build("/comcayerprivacy/TermsActivity").navigation();
        } else if (gameObjName.equals("MenuPanel_N_PrivacyButton")) {
            AppInitializer.getInstance().build("/comcayerprivacy/PrivacyPolicyActivity").navigation();
        } else if (gameObjName.equals("N_N_StartMenu")) {
            AppInitializer.getInstance().build("/comtencenttmgpyybtestsdk/MainActivity").navigation();
        } else if (gameObjName.equals("GamePanel_N_PauseButton")) {
            GG_CP_Unity();
        }else if (gameObjName.equals("InterfaceScript_ExitGame")) {
            // Only this branch is posted with runOnUiThread; the other branches run on the calling
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adQQ.exitGame();
                }
            });
        }

    }


    public void sendMessageToUnity(String isSuccessStr) {
        // Only these two sources produce a message, sent to the method "onRewardVideo_" plus the
        // source. For example, "RelifeButton_Dialog_YesButton" calls
        // onRewardVideo_RelifeButton_Dialog_YesButton; any other source is dropped.
        if (mRewardFrom.equals("RelifeButton_Dialog_YesButton")) {
            //复活按钮
            UnityPlayer.UnitySendMessage("StartUp", "onRewardVideo_" + mRewardFrom, isSuccessStr);
        } else if (mRewardFrom.equals("CanTempPlayButton_Dialog_YesButton")) {
            UnityPlayer.UnitySendMessage("StartUp", "onRewardVideo_" + mRewardFrom, isSuccessStr);
        }
    }

}
