/*
 * Base activity that lets the opening intent ask for automatic loading: after normal creation it
 * calls the onAutoLoad hook for subclasses to fill in.
 */
package com.tordatec.gg.qq;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Auto-load runs only when the intent carries autoLoadAndShow=true.
        if (getIntent().getBooleanExtra("autoLoadAndShow",false)){
            onAutoLoad();
        }


    }

    /**
     * Empty by default; override it to act when the auto-load extra is true.
     */
    public void onAutoLoad() {


    }
}
