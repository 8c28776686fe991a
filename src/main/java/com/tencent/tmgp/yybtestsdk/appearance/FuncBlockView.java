/*
 * Builds a titled block of buttons, one per demo function, and appends it to the parent layout.
 * Each click opens a selection dialog when the function has an apiSet, or an input view when it
 * has an input name; otherwise it calls the demo API directly. Buttons are also kept in a map
 * keyed by display name, so findView can return them later. addView inflates from the current
 * activity, so it needs one to exist.
 */
package com.tencent.tmgp.yybtestsdk.appearance;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import navigation.ActivityHolder;
import com.tencent.tmgp.yybtestsdk.R;
import com.tencent.tmgp.yybtestsdk.api.YSDKDemoApi;
import com.tencent.tmgp.yybtestsdk.module.BaseModule;
import com.tencent.tmgp.yybtestsdk.module.YSDKDemoFunction;

import java.util.ArrayList;
import java.util.HashMap;

public class FuncBlockView {
    public LinearLayout parentView;
    public BaseModule module;
    public HashMap<String, Button> buttons = new HashMap<>();

    public FuncBlockView(LinearLayout parent, BaseModule module) {
        this.parentView = parent;
        this.module = module;
    }

    public void addView(String block, final ArrayList<YSDKDemoFunction> apis) {
        Activity mainActivity = ActivityHolder.getCurrentActivity();
        LayoutInflater inflater = mainActivity.getLayoutInflater();
        LinearLayout block_view = (LinearLayout) inflater.inflate(R.layout.block_view_layout, null);
        ((TextView) block_view.findViewById(R.id.tv_title)).setText(block);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins are 20dp and the bottom margin is 5dp, which spaces the stacked buttons
        // vertically.
        btnLayoutParams.setMargins(Util.dp(20f), 0, Util.dp(20f), Util.dp(5f));
        for (final YSDKDemoFunction api : apis) {
            Button btn = (Button) inflater.inflate(R.layout.btn_demo, null);
            btn.setLayoutParams(btnLayoutParams);
            btn.setText(api.displayName);
            btn.setTextSize(16);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apiSet is checked first, so a function with both an apiSet and an input name
                    // opens the dialog, not the input view.
                    if (api.apiSet != null) {
                        FuncSelectView selectView = new FuncSelectView(module);
                        selectView.createDialogView(api.displayName, api.apiSet);
                    } else if(!TextUtils.isEmpty(api.inputName)) {
                    	FuncSelectView selectView = new FuncSelectView(module);
                        selectView.createInputView(api);
                    }
                    else {
                        String result = null;
                        try {
                            // Direct calls pass an empty string as input, because functions
                            // without an input name take no user value.
                            result = YSDKDemoApi.execute(api.type, api.subType, "");
                            // A non-empty result is shown at once and sLastFunction is cleared; a
                            // null or empty result instead stores this function in sLastFunction.
                            if (!TextUtils.isEmpty(result)) {
                                YSDKDemoApi.sShowView.showResult(result, api);
                                YSDKDemoApi.sLastFunction = null;
                            } else {
                                YSDKDemoApi.sLastFunction = api;
                            }
                        } catch (Exception e) {
                            // Arithmetic and null-pointer exceptions are rethrown out of the click
                            // handler, while any other exception is only printed.
                            if (e instanceof ArithmeticException) {
                                throw (ArithmeticException) e;
                            } else if (e instanceof NullPointerException) {
                                throw (NullPointerException) e;
                            } else {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Every button in the block shares this one LayoutParams instance.
            block_view.addView(btn, btnLayoutParams);
            // A repeated display name replaces the earlier button in the map, so findView returns
            // only the last one.
            buttons.put(api.displayName, btn);
        }
        parentView.addView(block_view);
    }

    public Button findView(String viewDesc) {
        // Returns null for a name that no addView call registered.
        return buttons.get(viewDesc);
    }
}
