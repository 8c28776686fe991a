/*
 * Adds one block to the demo screen that holds a single guest-login function, which
 * YSDKDemoApi.execute runs as a login on the guest platform. Its result arrives later through the
 * SDK user listener and not as a return value.
 */
package com.tencent.tmgp.yybtestsdk.module.submodule;

import android.widget.LinearLayout;

import com.tencent.tmgp.yybtestsdk.api.YSDKDemoApi;
import com.tencent.tmgp.yybtestsdk.appearance.FuncBlockView;
import com.tencent.tmgp.yybtestsdk.module.BaseModule;
import com.tencent.tmgp.yybtestsdk.module.YSDKDemoFunction;

import java.util.ArrayList;

/**
 * The guest module: a block whose function signs in as a guest.
 */
public class GuestModule extends BaseModule {

    public GuestModule() {
        name = "游客模式";
    }

    @Override
    public void init(LinearLayout parentView) {
        FuncBlockView apiView = new FuncBlockView(parentView, this);
        ArrayList<YSDKDemoFunction> guest_apis = new ArrayList<YSDKDemoFunction>();
        guest_apis.add(new YSDKDemoFunction(YSDKDemoApi.TYPE_USER, YSDKDemoApi.SUB_GUEST_LOGIN,
                "guestLogin", "游客登录", "以游客身份登录"));
        apiView.addView("游客模式", guest_apis);
    }
}
