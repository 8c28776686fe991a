// Stand-in for the app-store base library's (tmassistantbase) network check: the system's
// connectivity.
package com.tencent.tmassistantbase.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tmassistantbase.util.GlobalContextHolder;

public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        Context context = GlobalContextHolder.getInstance().getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
