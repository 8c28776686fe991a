/*
 * Loads a batch of native express ad views through the ad SDK and passes load, click, close, no-ad
 * and video-page-open events to the AdLoadListener given to loadAd. loadAd stores that listener
 * and starts the request with this object as the SDK callback, so loadAd must run before any
 * forwarding callback fires. On a successful load the previous batch is destroyed and the new list
 * is kept in adViews. Bidding is applied to the first view, and download, feedback and media
 * listeners are attached per view. destroy releases every kept view.
 */
package app.ad.impl;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import loader.AdLoader;

import settings.AdSettings;

import bidding.BiddingConfig;
import bidding.BiddingHelper;

public class NativeExpressAdController implements NativeExpressAD.NativeExpressADListener, AdLoader {
  public static final String TAG = "a";
  public final Activity activity;
  /**
   * This is the same list object handed to the listener in onADLoaded, so the clear in destroy
   * also empties the list the caller received.
   */
  public List<NativeExpressADView> adViews;
  /**
   * Set by loadAd; onADClicked, onADClosed, onNoAD and the media listener dereference it.
   */
  public AdLoadListener listener;

  public NativeExpressAdController(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void destroy() {
    // The loop is skipped both before the first load (null) and after a previous clear (empty).
    if (adViews != null && adViews.size() > 0) {
      for (NativeExpressADView adView : adViews) {
        adView.destroy();
      }
      adViews.clear();
    }
  }

  @Override
  public void loadAd(String placementId, int inAdWidth, int count, AdLoadListener listener) {
    this.listener = listener;
    ADSize adSize = new ADSize(inAdWidth, -2);
    NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, placementId, this);
    // Skipped when getVideoOption returns null, as it does in this class; a subclass can override
    // it to supply one.
    VideoOption videoOption = getVideoOption();
    if (videoOption != null) {
      nativeExpressAD.setVideoOption(videoOption);
    }
    // Both duration bounds come from static getters that return 0.
    nativeExpressAD.setMinVideoDuration(getMinVideoDuration());
    nativeExpressAD.setMaxVideoDuration(getMaxVideoDuration());
    // count is the number of ads requested; the result arrives through onADLoaded or onNoAD.
    nativeExpressAD.loadAD(count);
  }

  @Override
  public void onADLoaded(List<NativeExpressADView> views) {
    String loadedInfo = "1.onADLoaded: " + views.size();
    // Releases the views from any earlier load before the new list replaces adViews.
    destroy();
    // Requires a non-empty list; only this first view gets the loss notification and bidding.
    NativeExpressADView adView = views.get(0);
    // A loss notification is sent only when exactly one view came back.
    if (views.size() == 1) {
      adView.sendLossNotification(1, 1, null);
    }
    applyBidding(adView);
    this.adViews = views;
    // The listener receives the list before the per-view listeners below are attached.
    listener.onADLoaded(views);
    if (adViews != null && adViews.size() > 0) {
      for (NativeExpressADView view : adViews) {
        // The download-confirm listener is attached only while AdSettings.enabled is true.
        if (AdSettings.enabled) {
          view.setDownloadConfirmListener(
              AdSettings.downloadConfirmListener);
        }
        // Registers a feedback listener whose complaint callback does nothing.
        view.setNegativeFeedbackListener(new NegativeFeedbackListener() {
          @Override
          public void onComplainSuccess() {
          }
        });
        String info = describe(view);
        String info2 = "1.onADLoaded, video info: " + info;
        // Only views with pattern type 2 get the shared mediaListener.
        if (view.getBoundData().getAdPatternType() == 2) {
          view.setMediaListener(mediaListener);
        }
      }
    }
  }

  public static int getMaxVideoDuration() {
    return 0;
  }

  public static int getMinVideoDuration() {
    return 0;
  }

  /**
   * Returns null when no data is bound; otherwise, for title T, desc D and pattern 1, the result
   * is "title:T,desc:D,patternType:1", and pattern type 2 also appends the describePlayer summary.
   */
  public final String describe(NativeExpressADView view) {
    AdData adData = view.getBoundData();
    if (adData != null) {
      StringBuilder info = new StringBuilder();
      info.append("title:").append(adData.getTitle()).append(",");
      info.append("desc:").append(adData.getDesc()).append(",");
      info.append("patternType:").append(adData.getAdPatternType());
      if (adData.getAdPatternType() == 2) {
        AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
        info.append(", video info: ").append(describePlayer(videoPlayer));
      }
      String eCPMLevel = adData.getECPMLevel();
      int cpm = adData.getECPM();
      String videoDuration = adData.getVideoDuration() + "";
      Object testExtraInfo = adData.getExtraInfo().get("mp");
      Object reqId = adData.getExtraInfo().get("request_id");
      String temp = "eCPMLevel = " + eCPMLevel + ", ECPM: " + cpm + ", "
          + "videoDuration = " + videoDuration + ", "
          + "testExtraInfo:" + testExtraInfo + ", "
          + "request_id:" + reqId;
      return info.toString();
    }
    return null;
  }

  /**
   * For example, yields "{state:S,duration:D,position:P}"; a null player yields null.
   */
  public final String describePlayer(AdData.VideoPlayer player) {
    if (player != null) {
      return "{state:" + player.getVideoState() + "," + "duration:" + player.getDuration() + "," + "position:" + player.getCurrentPosition() + "}";
    }
    return null;
  }

  /**
   * Runs BiddingHelper.configure first, then sets a bid eCPM of 300 only when BiddingConfig
   * reports bidding enabled.
   */
  public final void applyBidding(NativeExpressADView view) {
    BiddingHelper.configure(view);
    if (BiddingConfig.isEnabled()) {
      view.setBidECPM(300);
    }
  }

  @Override
  public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onRenderFail(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onADExposure(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onADClicked(NativeExpressADView nativeExpressADView) {
    listener.onADClicked(nativeExpressADView);
  }

  @Override
  public void onADClosed(NativeExpressADView nativeExpressADView) {
    // The view is destroyed before the listener is told, and it stays in adViews until the next
    // destroy.
    nativeExpressADView.destroy();
    listener.onADClosed(nativeExpressADView);
  }

  @Override
  public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onNoAD(AdError adError) {
    String.format("1.onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
    // Passes the SDK error to the listener unchanged.
    listener.onNoAD(adError);
  }

  /**
   * Created with the controller and shared by every video view; of its callbacks, only
   * onVideoPageOpen reaches the listener.
   */
  public final NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
    @Override
    public void onVideoInit(NativeExpressADView adView) {
      // Expects bound data on the view; a missing player makes describePlayer return null.
      String info = describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class));
      String temp = "2.onVideoInit: " + info;
    }

    @Override
    public void onVideoLoading(NativeExpressADView adView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView adView, long videoDuration) {
    }

    @Override
    public void onVideoStart(NativeExpressADView adView) {
      String info = describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class));
      String temp = "2.onVideoStart: " + info;
    }

    @Override
    public void onVideoPause(NativeExpressADView adView) {
      String info = describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class));
      String temp = "2.onVideoPause: " + info;
    }

    @Override
    public void onVideoComplete(NativeExpressADView adView) {
      String info = describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class));
      String temp = "2.onVideoComplete: " + info;
    }

    @Override
    public void onVideoError(NativeExpressADView adView, AdError adError) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView adView) {
      listener.onVideoPageOpen(adView);
    }

    @Override
    public void onVideoPageClose(NativeExpressADView adView) {
    }

    @Override
    public void onVideoCached(NativeExpressADView adView) {
    }
  };

  public VideoOption getVideoOption() {
    return null;
  }
}
