// Stand-in for the sign-in SDK's (com.tencent.ysdk) platforms a user signs in with.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), WX(1), QQ(2), Guest(5);

    public final int val;

    ePlatform(int val) {
        this.val = val;
    }

    public int val() {
        return val;
    }

    public static ePlatform getEnum(int val) {
        for (ePlatform platform : values()) {
            if (platform.val == val) {
                return platform;
            }
        }
        return None;
    }
}
