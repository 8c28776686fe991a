// Stand-in for the ad SDK's (com.qq.e) native express ad view: render shows its placeholder
// creative with a close button and reports render and exposure (and, for a video, its start); a tap
// on a video opens its page, on an image asks the download confirm listener, when set, and reports
// the click; the close button reports the close.
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

public class NativeExpressADView extends FrameLayout implements IBidding {
    public final Activity activity;
    public final AdData adData;
    public final NativeExpressAD.NativeExpressADListener listener;
    public NativeExpressMediaListener mediaListener;
    public DownloadConfirmListener downloadConfirmListener;
    public NegativeFeedbackListener negativeFeedbackListener;
    public boolean destroyed;

    public NativeExpressADView(Activity activity, AdData adData, NativeExpressAD.NativeExpressADListener listener) {
        super(activity);
        this.activity = activity;
        this.adData = adData;
        this.listener = listener;
    }

    public void render() {
        if (destroyed) {
            return;
        }
        removeAllViews();
        boolean video = adData.getAdPatternType() == AdData.PATTERN_VIDEO;
        TextView creative = adData.createCreative(activity);
        creative.setOnClickListener(v -> click(video));
        addView(creative);
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Render success and exposure are reported at once, visible or not; the SDK's own view
        // renders asynchronously and reports exposure only when the ad is seen.
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
        // No player runs here: the video events fire at once, not as playback proceeds.
        if (video && mediaListener != null) {
            mediaListener.onVideoInit(this);
            mediaListener.onVideoReady(this, adData.getVideoDuration());
            mediaListener.onVideoStart(this);
        }
    }

    private void click(boolean video) {
        listener.onADClicked(this);
        if (video && mediaListener != null) {
            mediaListener.onVideoPageOpen(this);
        } else if (downloadConfirmListener == null) {
            listener.onADLeftApplication(this);
        } else {
            downloadConfirmListener.onDownloadConfirm(activity, adData.getTitle(), new DownloadConfirmListener.DownloadConfirmCallBack() {
                @Override
                public void onConfirm() {
                    listener.onADLeftApplication(NativeExpressADView.this);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    public AdData getBoundData() {
        return adData;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    /**
     * Stored only: this stub never calls onComplainSuccess.
     */
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        negativeFeedbackListener = listener;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }
}
