// Stand-in for the app-store base library's (tmassistantbase) settings: SharedPreferences of the
// context that GlobalContextHolder holds.
package com.tencent.tmassistantbase.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tmassistantbase.util.GlobalContextHolder;

public class SettingStore {
    private static final SettingStore instance = new SettingStore();

    public static SettingStore getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return GlobalContextHolder.getInstance().getContext().getSharedPreferences("TMAssistantSettings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }
}
