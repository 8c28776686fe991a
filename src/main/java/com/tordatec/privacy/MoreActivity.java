/*
 * An "about" screen whose buttons close it or open the privacy policy and user terms screens. It
 * is reachable through the router path on its class.
 */
package com.tordatec.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/comcayerprivacy/MoreActivity")
public class MoreActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
    }

    /**
     * Public with a single View parameter, the signature Android needs for a handler named in a
     * layout's onClick attribute. The other handlers below follow the same signature.
     */
    public void onMoreBack(View view){
        finish();
    }

    public void onPrivacyPolicy(View view){
        //隐私政策
        Intent intent = new Intent(this,PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    public void onUserTerms(View view){
        //用户协议
        Intent intent = new Intent(this,TermsActivity.class);
        startActivity(intent);
    }

    public void onUserFeedback(View view){
    }
}
