/*
 * Module initializer for the ad package, built from two separate pieces. onCreate only stores the
 * BaseApplication for later getApplication calls. The static initGGSdk starts the GDT ad SDK with
 * a fixed app id. onCreate never calls initGGSdk, so whatever starts the SDK has to call it
 * itself.
 */
package com.tordatec.gg.application;

import android.annotation.SuppressLint;
import android.app.Application;

import com.tordatec.baselibrary.applications.BaseApplication;
import com.qq.e.comm.managers.GDTAdSdk;

import module.ModuleInitializer;

public class ApplicationLike_gg implements ModuleInitializer {
    public static final String TAG="ApplicationLike_gg_qq";

    public static void initGGSdk(BaseApplication application) {

            GDTAdSdk.init(application, "YOUR_GDT_APP_ID");

    }

    /**
     * Null until onCreate has run.
     */
    public Application mApplication;



    public Application getApplication() {
        return mApplication;
    }



    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(BaseApplication application) {
        mApplication = application;
    }
}
