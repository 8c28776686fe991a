package com.tordatec.gg.qq;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import router.RouteNavigator;

/**
 * The gg module's splash: opens the game and finishes once it has arrived.
 */
@Route(path = "/comcayergg/SplashActivity")
public class SplashActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback runs right after the game's activity is started. An unknown route leaves
        // the splash open.
        RouteNavigator.navigate("/comcayerunitygame/GameActivity", postcard -> finish());
    }
}
