/*
 * Debug aid: once added to a lifecycle, it writes one debug line per event, giving the owner's
 * simple class name and then the event, under the tag MyObserver.
 */
package com.tordatec.baselibrary.livedatabus;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

/**
 * Logs each lifecycle event of its owner.
 */
public class MyObserver implements LifecycleObserver {
    public static final String TAG = "MyObserver";

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onEvent(LifecycleOwner owner, Lifecycle.Event event) {
        Log.d(TAG, owner.getClass().getSimpleName() + ": " + event);
    }
}
