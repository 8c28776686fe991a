/*
 * Shows the terms layout as the screen for its route; onBack closes it and returns to its opener.
 */
package com.tordatec.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/comcayerprivacy/TermsActivity")
public class TermsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
    }

    /**
     * Takes a View, the form android:onClick binding needs; it only finishes.
     */
    public void onBack(View view) {
        finish();
    }
}
