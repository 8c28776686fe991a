/*
 * Posting and observing sides meet by key alone: with creates a key's MutableLiveData once, under
 * the lock, and hands that same object to every later caller.
 */
package com.tordatec.baselibrary.livedatabus;

import android.arch.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus over LiveData: one MutableLiveData per key, made on first use.
 */
public class LiveDataBus {
    private static final LiveDataBus instance = new LiveDataBus();

    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        if (!bus.containsKey(key)) {
            bus.put(key, new MutableLiveData<>());
        }
        // The type argument is never checked, so callers that pass different classes for one key
        // share one object.
        return (MutableLiveData<T>) (MutableLiveData<?>) bus.get(key);
    }
}
