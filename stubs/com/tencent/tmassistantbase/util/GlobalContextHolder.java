// Stand-in for the app-store base library's (tmassistantbase) holder of the app's context.
package com.tencent.tmassistantbase.util;

import android.content.Context;

public class GlobalContextHolder {
    private static final GlobalContextHolder instance = new GlobalContextHolder();
    private Context context;

    public static GlobalContextHolder getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
