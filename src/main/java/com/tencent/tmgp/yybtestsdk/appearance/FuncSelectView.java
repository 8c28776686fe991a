/*
 * Builds the dialogs for functions that need a choice or an input first, each shown on
 * ActivityHolder's current activity through DialogUtils. Both paths end in run, which calls
 * YSDKDemoApi.execute. A non-empty result is shown at once, while an empty one leaves the function
 * in sLastFunction for the SDK listener.
 */
package com.tencent.tmgp.yybtestsdk.appearance;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.tmgp.yybtestsdk.api.YSDKDemoApi;
import com.tencent.tmgp.yybtestsdk.module.BaseModule;
import com.tencent.tmgp.yybtestsdk.module.YSDKDemoFunction;
import com.tencent.tmgp.yybtestsdk.utils.DialogUtils;

import java.util.ArrayList;

import navigation.ActivityHolder;

/**
 * The dialogs of functions that need a choice or an input before they run.
 */
public class FuncSelectView {
    public final BaseModule module;

    public FuncSelectView(BaseModule module) {
        this.module = module;
    }

    /** Lists the set's functions; choosing one runs it as its button would. */
    public void createDialogView(String title, final ArrayList<YSDKDemoFunction> apiSet) {
        // Labels keep apiSet's order, so the clicked index maps straight back to its function.
        String[] names = new String[apiSet.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apiSet.get(i).displayName;
        }
        Activity activity = ActivityHolder.getCurrentActivity();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, (d, which) -> run(apiSet.get(which), ""))
                .create();
        dialog.setOwnerActivity(activity);
        DialogUtils.showSelf(dialog);
    }

    /** Asks for the function's input; OK runs it with the text given. */
    public void createInputView(final YSDKDemoFunction function) {
        Activity activity = ActivityHolder.getCurrentActivity();
        final EditText input = new EditText(activity);
        input.setHint(function.inputName);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(function.displayName)
                .setView(input)
                .setPositiveButton("确定", (d, which) -> run(function, input.getText().toString()))
                .setNegativeButton("取消", null)
                .create();
        dialog.setOwnerActivity(activity);
        DialogUtils.showSelf(dialog);
    }

    public static void run(YSDKDemoFunction function, String input) {
        String result = YSDKDemoApi.execute(function.type, function.subType, input);
        // isEmpty counts null as empty, so a null result also waits for the listener.
        if (TextUtils.isEmpty(result)) {
            YSDKDemoApi.sLastFunction = function;
        } else {
            YSDKDemoApi.sShowView.showResult(result, function);
            // Clears any function still pending, so a late SDK answer shows as YSDK rather than
            // under this function.
            YSDKDemoApi.sLastFunction = null;
        }
    }
}
