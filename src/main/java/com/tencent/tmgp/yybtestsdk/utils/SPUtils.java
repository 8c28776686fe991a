/*
 * Reads and writes boolean flags in one private preferences file, which is opened on first use and
 * cached in a static field for all later calls.
 */
package com.tencent.tmgp.yybtestsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    public static final String SP_NAME = "demo_sp_data";
    public static final String KEY_YSDK_SUPPORT_NOTCH = "KEY_YSDK_SUPPORT_NOTCH";
    public static final String KEY_APP_IS_SUPPORT_NOTCH = "KEY_APP_IS_SUPPORT_NOTCH";
    public static SharedPreferences sSp;


    public static void putBoolean(Context context, String key, boolean value) {
        // apply() persists in the background, so getBoolean sees the value at once even before it
        // reaches disk.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSp(context).getBoolean(key,defaultValue);
    }

    /**
     * The first caller's context opens the file; contexts passed later are ignored because the
     * cached instance is returned.
     */
    public static SharedPreferences getSp(Context context) {
        if (sSp != null) {
            return sSp;
        }
        sSp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sSp;
    }
}
