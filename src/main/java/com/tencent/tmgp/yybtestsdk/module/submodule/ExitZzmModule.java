/*
 * A module whose init adds one "登录相关" block to the given parent, holding two functions: logout and
 * reading the login record. Clicks on those buttons are handled by FuncBlockView.
 */
package com.tencent.tmgp.yybtestsdk.module.submodule;

import android.widget.LinearLayout;

import com.tencent.tmgp.yybtestsdk.appearance.FuncBlockView;
import com.tencent.tmgp.yybtestsdk.module.BaseModule;
import com.tencent.tmgp.yybtestsdk.module.YSDKDemoFunction;

import java.util.ArrayList;

public class ExitZzmModule extends BaseModule {

    public ExitZzmModule() {
        // This name is the module's label.
        name = "不玩了，直接退出";
    }

    @Override
    public void init(LinearLayout parentView) {
        FuncBlockView apiView = new FuncBlockView(parentView, this);

        // 登录相关
        ArrayList<YSDKDemoFunction> login_apis = new ArrayList<YSDKDemoFunction>();
        // Both entries share the first number 1 and differ only in the second, 16 versus 32, which
        // selects the call.
        login_apis.add(new YSDKDemoFunction(1, 16,
                "logout", "登出", "退出单机账号登录"));
        login_apis.add(new YSDKDemoFunction(1, 32,
                "getLoginRecord", "登录记录", "读取本次单机账号登录票据"));
        apiView.addView("登录相关", login_apis);
        /**************************登录相关模块结束****************************/
    }

}
