// Stand-in for the ad SDK's (com.qq.e) start-up: the ad service is not rebuilt. init records the
// app id and that the SDK is started; the other stand-in ad classes refuse to load before it.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static boolean isStarted() {
        return appId != null;
    }

    public static String getAppId() {
        return appId;
    }
}
