package com.tencent.tmgp.yybtestsdk.module;

import android.widget.LinearLayout;

/**
 * A module of the demo screen: init adds its blocks of function buttons to the parent.
 */
public abstract class BaseModule {
    /**
     * Set by subclasses; GuestModule sets it in its constructor.
     */
    public String name;

    public abstract void init(LinearLayout parentView);
}
