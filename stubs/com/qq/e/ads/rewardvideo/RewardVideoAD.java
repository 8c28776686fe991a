// Stand-in for the ad SDK's (com.qq.e) reward video: loadAD loads one placeholder video, showAD
// plays it full screen for AdData.VIDEO_DURATION_MS, then reports the reward, the completion and
// the close; a video dismissed before its end reports only the close.
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private static int transactions;

    public final Context context;
    public final String posId;
    public final RewardVideoADListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdData adData;
    public Dialog dialog;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.deliver(() -> {
            adData = new AdData(posId, 0, true);
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    public void showAD() {
        if (adData == null || dialog != null) {
            return;
        }
        Runnable end = () -> {
            Map<String, Object> details = new HashMap<>();
            details.put("transId", posId + "-" + (++transactions));
            listener.onReward(details);
            listener.onVideoComplete();
            dialog.dismiss();
        };
        dialog = new Dialog(context);
        dialog.setContentView(adData.createCreative(context));
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            listener.onADClose();
        });
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onADShow();
        listener.onADExpose();
        handler.postDelayed(end, AdData.VIDEO_DURATION_MS);
    }
}
