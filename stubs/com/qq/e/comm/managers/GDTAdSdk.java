// Stand-in for the ad SDK's (com.qq.e) start-up: the ad service is not rebuilt. init records the
// app id and that the SDK is started; the stand-in's loads refuse before it, and deliver on the
// main looper after it.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    public static final int ERROR_NOT_INIT = 4001;

    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static boolean isStarted() {
        return appId != null;
    }

    /** Runs a load's delivery on the main looper, or reports why the load fails. */
    public static void deliver(Runnable delivery, NoAdCallback noAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isStarted()) {
                delivery.run();
            } else {
                noAd.onNoAD(new AdError(ERROR_NOT_INIT, "SDK not initialized: call GDTAdSdk.init first"));
            }
        });
    }

    public interface NoAdCallback {
        void onNoAD(AdError error);
    }
}
