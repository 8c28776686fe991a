// Stand-in for Unity's player (the engine, not rebuilt): a plain view in place of the game's
// surface, the lifecycle calls its activity forwards, and UnitySendMessage, which records each
// message the game receives (readable through received) and logs it.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";
    /** Each message the game received: game object, method, message. */
    public static final List<String[]> received = new ArrayList<>();

    public boolean paused = true;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        TextView label = new TextView(context);
        label.setText("Unity");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Only records and logs here, whereas Unity's delivers the message to the named game object.
     */
    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        received.add(new String[]{gameObject, method, message});
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void quit() {
        paused = true;
        removeAllViews();
    }
}
