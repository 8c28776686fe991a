// Stand-in for the sign-in SDK's (com.tencent.ysdk) sign-in record: flag 0 while signed in.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public static final int FLAG_NOT_LOGGED_IN = 1001;

    public int flag = FLAG_NOT_LOGGED_IN;
    public int platform;
    public String open_id = "";
    public String msg = "";

    @Override
    public String toString() {
        return "flag: " + flag + ", platform: " + platform + ", open_id: " + open_id + ", msg: " + msg;
    }
}
