/*
 * Shows a dialog on its owner activity's UI thread, and refuses when there is no dialog, no owner
 * activity, or the activity is finishing.
 */
package com.tencent.tmgp.yybtestsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class DialogUtils {
    public static final String TAG = "DialogUtils";

    /**
     * Returns true once dialog.show() has been posted to the decor view's queue, not once the
     * dialog is visible. The dialog needs an owner activity set beforehand, or this returns false.
     */
    public static boolean showSelf(final Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        Activity activity = dialog.getOwnerActivity();
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        try {
            View mTopDecor = activity.getWindow().getDecorView();
            mTopDecor.post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
