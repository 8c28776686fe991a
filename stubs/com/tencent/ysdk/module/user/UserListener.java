// Stand-in for the sign-in SDK's (com.tencent.ysdk) listener that hears how a sign-in ended.
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);
}
