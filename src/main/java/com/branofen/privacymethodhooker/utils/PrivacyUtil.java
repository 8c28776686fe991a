package com.branofen.privacymethodhooker.utils;

import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.List;

import util.PreferenceUtil;

/**
 * The privacy method hooker's stand-in for system calls that read personal data: each answers
 * only once the user has consented (sp_privacy).
 */
public class PrivacyUtil {
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager manager) {
        // With no consent or no manager, an empty list is returned, so callers can iterate it
        // without a null check.
        if (manager == null || !(Boolean) PreferenceUtil.get("sp_privacy", false)) {
            return new ArrayList<>();
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null from the system is also turned into an empty list.
        return processes == null ? new ArrayList<>() : processes;
    }
}
