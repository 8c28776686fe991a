/*
 * Answers to guest login arrive through the user listener set in the static block, which shows
 * each one against sLastFunction and then clears it.
 */
package com.tencent.tmgp.yybtestsdk.api;

import com.tencent.tmgp.yybtestsdk.MainActivity;
import com.tencent.tmgp.yybtestsdk.module.YSDKDemoFunction;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Runs the demo's functions on the sign-in SDK. A function whose answer comes later returns an
 * empty result and stays in sLastFunction until the SDK reports it.
 */
public class YSDKDemoApi {
    public static final int TYPE_USER = 1;
    public static final int SUB_GUEST_LOGIN = 8;
    public static final int SUB_LOGOUT = 16;
    public static final int SUB_LOGIN_RECORD = 32;

    public static MainActivity sShowView;
    public static YSDKDemoFunction sLastFunction;

    static {
        // Registered once, when the class is first used; an answer that comes while no screen is
        // set is not shown but still clears the pending function.
        YSDKApi.setUserListener(ret -> {
            if (sShowView != null) {
                sShowView.showResult(ret.toString(), sLastFunction);
            }
            sLastFunction = null;
        });
    }

    public static String execute(int type, int subType, String input) {
        if (type != TYPE_USER) {
            return "unknown module type " + type;
        }
        switch (subType) {
            case SUB_GUEST_LOGIN:
                YSDKApi.login(ePlatform.Guest);
                // The empty result tells FuncSelectView.run to keep this function pending until
                // the listener fires.
                return "";
            case SUB_LOGOUT:
                YSDKApi.logout();
                return "logout done";
            case SUB_LOGIN_RECORD:
                UserLoginRet ret = new UserLoginRet();
                // Fills ret in place with the stored login record, and the platform code is turned
                // into its enum for display.
                YSDKApi.getLoginRecord(ret);
                return ret.toString() + " (" + ePlatform.getEnum(ret.platform) + ")";
            default:
                return "unknown function " + subType;
        }
    }
}
