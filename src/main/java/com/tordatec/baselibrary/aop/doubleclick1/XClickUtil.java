package com.tordatec.baselibrary.aop.doubleclick1;

import android.os.SystemClock;
import android.view.View;

public class XClickUtil {
    public static int lastViewHash;
    public static long lastClickTime;

    /**
     * True when the same view was clicked less than interval ms before; otherwise records this
     * click.
     */
    public static synchronized boolean isFastDoubleClick(View view, long interval) {
        // elapsedRealtime counts from boot and does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        int viewHash = System.identityHashCode(view);
        // A different view always counts as a new click, however soon after the last one.
        if (viewHash == lastViewHash && now - lastClickTime < interval) {
            return true;
        }
        lastViewHash = viewHash;
        lastClickTime = now;
        return false;
    }
}
