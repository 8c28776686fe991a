/*
 * Shows the privacy policy layout as the screen for its route; onBack closes it and returns to
 * whatever opened it.
 */
package com.tordatec.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/comcayerprivacy/PrivacyPolicyActivity")
public class PrivacyPolicyActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }

    /**
     * Takes a View, the form that android:onClick binding needs; it only finishes.
     */
    public void onBack(View view) {
        finish();
    }
}
