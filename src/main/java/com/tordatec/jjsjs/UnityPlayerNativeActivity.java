package com.tordatec.jjsjs;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Unity's activity as its export makes it: the player is the content view and follows the
 * activity's lifecycle.
 */
public class UnityPlayerNativeActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // The player takes focus so that key input goes to it.
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        // The player quits before the activity's own teardown, the reverse of the order in
        // onCreate.
        mUnityPlayer.quit();
        super.onDestroy();
    }
}
