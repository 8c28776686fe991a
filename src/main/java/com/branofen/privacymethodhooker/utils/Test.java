/*
 * Calls PrivacyUtil.getRunningAppProcesses twice, first with a null manager and then with the
 * activity service taken from a context. Each result is iterated without using the entries.
 */
package com.branofen.privacymethodhooker.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Test {

    public void test(){
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = PrivacyUtil.getRunningAppProcesses(null);
        // The for-each loop needs a non-null list from PrivacyUtil.
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {

        }
    }

    public void test0(Context context){
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = PrivacyUtil.getRunningAppProcesses((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {

        }
    }
}
