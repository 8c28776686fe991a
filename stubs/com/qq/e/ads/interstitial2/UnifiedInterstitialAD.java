// Stand-in for the ad SDK's (com.qq.e) interstitial: loadAD receives one placeholder creative
// (a video when video options were given), show opens it full screen and showAsPopupWindow as a
// popup, reporting open and exposure (and, for a video, its start); a tap on a playing video pauses
// it; close reports the close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

public class UnifiedInterstitialAD implements IBidding {
    public final Activity activity;
    public final String posId;
    public final UnifiedInterstitialADListener listener;
    public VideoOption videoOption;
    public int minVideoDuration;
    public int maxVideoDuration;
    public UnifiedInterstitialMediaListener mediaListener;
    public AdData adData;
    public Dialog dialog;
    public boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.deliver(() -> {
            if (destroyed) {
                return;
            }
            adData = new AdData(posId, 0, videoOption != null);
            listener.onADReceive();
            if (adData.getAdPatternType() == AdData.PATTERN_VIDEO) {
                listener.onVideoCached();
            }
        }, listener::onNoAD);
    }

    public void show() {
        open(true);
    }

    public void showAsPopupWindow() {
        open(false);
    }

    private void open(boolean fullScreen) {
        if (adData == null || destroyed || dialog != null) {
            return;
        }
        boolean video = adData.getAdPatternType() == AdData.PATTERN_VIDEO;
        View creative = adData.createCreative(activity);
        creative.setOnClickListener(v -> {
            if (video && mediaListener != null) {
                mediaListener.onVideoPause();
            } else {
                listener.onADClicked();
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(creative);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            listener.onADClosed();
        });
        dialog.show();
        if (fullScreen) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        listener.onRenderSuccess();
        listener.onADOpened();
        listener.onADExposure();
        if (video && mediaListener != null) {
            mediaListener.onVideoInit();
            mediaListener.onVideoReady(adData.getVideoDuration());
            mediaListener.onVideoStart();
        }
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        destroyed = true;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    /**
     * Min and max durations are only stored here and no ad is picked by them, whereas the real SDK
     * uses them to bound the length of the video ads it returns.
     */
    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public int getAdPatternType() {
        return adData == null ? 0 : adData.getAdPatternType();
    }

    public String getECPMLevel() {
        return adData == null ? "" : adData.getECPMLevel();
    }

    @Override
    public AdData getBoundData() {
        return adData;
    }
}
