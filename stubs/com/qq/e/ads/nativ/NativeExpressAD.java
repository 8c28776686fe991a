// Stand-in for the ad SDK's (com.qq.e) native express loader: loadAD(count) delivers count
// placeholder ad views (videos when video options were given) to the listener.
package com.qq.e.ads.nativ;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public final Activity activity;
    public final ADSize adSize;
    public final String posId;
    public final NativeExpressADListener listener;
    public VideoOption videoOption;
    public int minVideoDuration;
    public int maxVideoDuration;

    public NativeExpressAD(Activity activity, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.activity = activity;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    /**
     * This only stores the value, and no ad here is chosen by video length, unlike the real SDK.
     */
    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    /**
     * adSize is stored but never passed to the views here, while the real SDK lays out each ad to
     * the requested size.
     */
    public void loadAD(int count) {
        GDTAdSdk.deliver(() -> {
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(activity, new AdData(posId, i, videoOption != null), listener));
            }
            listener.onADLoaded(views);
        }, listener::onNoAD);
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
