/*
 * The order in onCreate matters. instance is set before any module initializer runs, so an
 * initializer can already reach getContext, and PreferenceUtil through it. ActivityHolder and
 * DisplayUtil.screenWidth are set only after all initializers have returned. getInstance and
 * getContext return null until onCreate has run.
 */
package com.tordatec.baselibrary.applications;

import android.app.Application;
import android.content.Context;

import module.ModuleInitializer;
import navigation.ActivityHolder;
import util.DisplayUtil;

/**
 * The app's Application: keeps itself for the statics below, runs each module's initializer,
 * tracks the activities and reads the screen width.
 */
public class BaseApplication extends Application {
    public static final String[] MODULE_INITIALIZERS = {"com.tordatec.gg.application.ApplicationLike_gg"};

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        for (String name : MODULE_INITIALIZERS) {
            try {
                ((ModuleInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onCreate(this);
            } catch (ReflectiveOperationException e) {
                // Any reflective failure stops start-up with the class name in the message: a
                // missing class, no usable no-argument constructor, or a constructor that throws.
                throw new IllegalStateException("module initializer " + name, e);
            }
        }
        ActivityHolder.register(this);
        DisplayUtil.screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
}
