// Stand-in for the sign-in SDK (com.tencent.ysdk, a sign-in service, not rebuilt). It keeps one
// sign-in in memory: a guest sign-in records it and reports it to the user listener on the main
// looper, sign-out clears it, and the login record reads it.
package com.tencent.ysdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static UserLoginRet signedIn;
    private static UserListener userListener;

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void login(ePlatform platform) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UserLoginRet ret = new UserLoginRet();
            if (platform == ePlatform.Guest) {
                ret.flag = 0;
                ret.platform = platform.val();
                ret.open_id = "guest-" + UUID.randomUUID();
                ret.msg = "guest login success";
                signedIn = ret;
            } else {
                ret.msg = "platform " + platform + " is not available";
            }
            if (userListener != null) {
                userListener.OnLoginNotify(ret);
            }
        });
    }

    public static void logout() {
        signedIn = null;
    }

    public static int getLoginRecord(UserLoginRet ret) {
        if (signedIn == null) {
            ret.flag = UserLoginRet.FLAG_NOT_LOGGED_IN;
            ret.platform = ePlatform.None.val();
            ret.msg = "not logged in";
        } else {
            ret.flag = signedIn.flag;
            ret.platform = signedIn.platform;
            ret.open_id = signedIn.open_id;
            ret.msg = signedIn.msg;
        }
        return ret.platform;
    }
}
