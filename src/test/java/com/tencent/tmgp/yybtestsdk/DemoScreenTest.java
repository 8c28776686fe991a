package com.tencent.tmgp.yybtestsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.tmgp.yybtestsdk.api.YSDKDemoApi;
import com.tencent.tmgp.yybtestsdk.appearance.FuncBlockView;
import com.tencent.tmgp.yybtestsdk.module.ModuleManager;
import com.tencent.tmgp.yybtestsdk.module.YSDKDemoFunction;
import com.tencent.tmgp.yybtestsdk.utils.ModuleUtils;
import com.tencent.tmgp.yybtestsdk.utils.SPUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {
    private MainActivity screen;

    @Before
    public void openScreen() {
        YSDKApi.logout();
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void press(String name) {
        LinearLayout modules = screen.findViewById(R.id.layout_modules);
        for (int i = 0; i < modules.getChildCount(); i++) {
            LinearLayout block = (LinearLayout) modules.getChildAt(i);
            for (int j = 1; j < block.getChildCount(); j++) {
                if (AppHost.texts(block.getChildAt(j)).contains(name)) {
                    block.getChildAt(j).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        fail("no button " + name);
    }

    private String lastResult() {
        List<String> results = AppHost.texts(screen.findViewById(R.id.layout_results));
        return results.get(results.size() - 2) + results.get(results.size() - 1);
    }

    @Test
    public void blocksOfBothModulesShow() {
        assertEquals(2, ModuleManager.sModulesList.size());
        assertEquals(List.of("游客模式", "游客登录", "登录相关", "登出", "登录记录"),
                AppHost.texts(screen.findViewById(R.id.layout_modules)));
    }

    @Test
    public void guestSignInThenRecordThenLogout() {
        assertEquals(ePlatform.None, ModuleUtils.getPlatform());
        press("游客登录");
        assertNull(YSDKDemoApi.sLastFunction);
        assertTrue(lastResult().startsWith("游客登录:flag: 0, platform: 5"));
        assertEquals(ePlatform.Guest, ModuleUtils.getPlatform());
        press("登录记录");
        assertTrue(lastResult().startsWith("登录记录:flag: 0") && lastResult().endsWith("(Guest)"));
        press("登出");
        assertEquals("登出:logout done", lastResult());
        press("登录记录");
        assertTrue(lastResult().startsWith("登录记录:flag: 1001"));
        assertEquals(ePlatform.None, ModuleUtils.getPlatform());
    }

    @Test
    public void functionsWithASetOrAnInputOpenTheirDialogs() {
        YSDKDemoFunction record = new YSDKDemoFunction(1, 32, "getLoginRecord", "登录记录", "");
        YSDKDemoFunction choice = new YSDKDemoFunction(1, 0, "user", "用户接口", "");
        choice.apiSet = new ArrayList<>(List.of(new YSDKDemoFunction(1, 16, "logout", "登出", ""), record));
        YSDKDemoFunction input = new YSDKDemoFunction(1, 32, "getLoginRecord", "按输入读取", "");
        input.inputName = "open_id";
        LinearLayout parent = screen.findViewById(R.id.layout_modules);
        FuncBlockView block = new FuncBlockView(parent, ModuleManager.sModulesList.valueAt(0));
        block.addView("测试", new ArrayList<>(List.of(choice, input)));

        block.findView("用户接口").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        shadowOf(list).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastResult().startsWith("登录记录:flag: 1001"));

        block.findView("按输入读取").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(list, ask);
        ((EditText) ask.findViewById(android.R.id.custom).findFocus()).setText("x");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastResult().startsWith("按输入读取:flag: 1001"));
    }

    @Test
    public void spUtilsKeepsItsTwoFlags() {
        SPUtils.putBoolean(screen, SPUtils.KEY_YSDK_SUPPORT_NOTCH, true);
        SPUtils.putBoolean(screen, SPUtils.KEY_APP_IS_SUPPORT_NOTCH, false);
        assertTrue(SPUtils.getBoolean(screen, SPUtils.KEY_YSDK_SUPPORT_NOTCH, false));
        assertFalse(SPUtils.getBoolean(screen, SPUtils.KEY_APP_IS_SUPPORT_NOTCH, true));
    }
}
