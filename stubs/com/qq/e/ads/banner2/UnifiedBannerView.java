// Stand-in for the ad SDK's (com.qq.e) banner view: loadAD fills it with one placeholder creative
// and reports receive and exposure; a click asks the download confirm listener, when set, first.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

public class UnifiedBannerView extends FrameLayout implements IBidding {
    public final Activity activity;
    public final String posId;
    public final UnifiedBannerADListener listener;
    public int refreshSeconds;
    public AdData adData;
    public DownloadConfirmListener downloadConfirmListener;
    public boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This only stores the value and the banner never reloads on its own here, whereas the real
     * SDK rotates ads at this interval in seconds.
     */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        GDTAdSdk.deliver(() -> {
            if (destroyed) {
                return;
            }
            adData = new AdData(posId, 0, false);
            removeAllViews();
            addView(adData.createCreative(activity));
            getChildAt(0).setOnClickListener(v -> click());
            listener.onADReceive();
            listener.onADExposure();
        }, listener::onNoAD);
    }

    private void click() {
        listener.onADClicked();
        if (downloadConfirmListener == null) {
            listener.onADLeftApplication();
            return;
        }
        downloadConfirmListener.onDownloadConfirm(activity, adData.getTitle(), new DownloadConfirmListener.DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                listener.onADLeftApplication();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    @Override
    public AdData getBoundData() {
        return adData;
    }
}
