package com.tencent.tmgp.yybtestsdk.appearance;

import android.content.res.Resources;

public class Util {
    /** dp to pixels on this display. */
    public static int dp(float dp) {
        // Adding 0.5 rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which is 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
