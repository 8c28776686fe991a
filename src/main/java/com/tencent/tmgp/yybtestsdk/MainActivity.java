/*
 * Builds the demo screen. It registers itself as the current activity and as the view that
 * YSDKDemoApi reports to, then has every module in ModuleManager add its blocks before setting up
 * the result list. showResult is where both immediate and later SDK answers reach the screen.
 */
package com.tencent.tmgp.yybtestsdk;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.tmgp.yybtestsdk.api.YSDKDemoApi;
import com.tencent.tmgp.yybtestsdk.appearance.ResultView;
import com.tencent.tmgp.yybtestsdk.module.ModuleManager;
import com.tencent.tmgp.yybtestsdk.module.YSDKDemoFunction;

import navigation.ActivityHolder;

/**
 * The sign-in SDK's demo screen: each module's blocks of buttons, then the results they gave.
 */
@Route(path = "/comtencenttmgpyybtestsdk/MainActivity")
public class MainActivity extends AppCompatActivity {
    public ResultView resultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_main);
        ActivityHolder.setCurrentActivity(this);
        // Set before the modules add their buttons, since FuncSelectView.run and the SDK user
        // listener call showResult through it.
        YSDKDemoApi.sShowView = this;
        LinearLayout modules = findViewById(R.id.layout_modules);
        for (int i = 0; i < ModuleManager.sModulesList.size(); i++) {
            ModuleManager.sModulesList.valueAt(i).init(modules);
        }
        resultView = new ResultView(findViewById(R.id.layout_results));
    }

    public void showResult(String result, YSDKDemoFunction function) {
        // A null function, as when an SDK answer arrives with nothing pending, is labelled YSDK.
        resultView.addView(function == null ? "YSDK" : function.displayName, result);
    }
}
