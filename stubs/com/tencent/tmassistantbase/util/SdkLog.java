// Stand-in for the app-store base library's (tmassistantbase) SDK log: to android.util.Log.
package com.tencent.tmassistantbase.util;

import android.util.Log;

public class SdkLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
