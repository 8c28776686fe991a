/*
 * Reports which platform the stored login record belongs to, or ePlatform.None when the record
 * cannot be read.
 */
package com.tencent.tmgp.yybtestsdk.utils;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

public class ModuleUtils {
    public static ePlatform getPlatform() {
        ePlatform platform = ePlatform.None;
        UserLoginRet loginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(loginRet);
        // A flag of 0 marks a successful read; any other flag keeps None.
        if (loginRet.flag == 0) {
            platform = ePlatform.getEnum(loginRet.platform);
        }
        return platform;
    }
}
