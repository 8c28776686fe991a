/*
 * Loads an interstitial ad and shows it as soon as it is received, either as a popup window or
 * full screen. loadAd records the display mode, replaces any existing ad through createAd, applies
 * video settings and starts loading. The SDK then calls back into this object, which is the ad
 * listener and, for pattern type 2, also the media listener. interstitialAD is the single ad
 * instance shared by all methods; close, show, showAsPopup and destroy do nothing when it is null.
 */
package interstitial;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import core.AdController;

import bidding.BiddingConfig;
import bidding.BiddingHelper;

public class InterstitialAdController implements AdController, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
  public final Activity activity;
  public UnifiedInterstitialAD interstitialAD;
  /**
   * onADReceive reads this as the display mode: true shows a popup window, false calls show, and
   * the received ad is shown in both cases.
   */
  public boolean autoShow = true;

  public InterstitialAdController(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void destroy() {
    // Releases the current ad; the field keeps its reference.
    if (interstitialAD != null) {
      interstitialAD.destroy();
    }
  }

  public final UnifiedInterstitialAD createAd() {
    // Closes and destroys the previous ad first, so this controller holds at most one instance.
    if (interstitialAD != null) {
      interstitialAD.close();
      interstitialAD.destroy();
      interstitialAD = null;
    }

    interstitialAD = new UnifiedInterstitialAD(activity,
                                               "8021615326066226", this);
    return interstitialAD;
  }

  @Override
  public void close() {
    if (interstitialAD != null) {
      interstitialAD.close();
    }
  }

  @Override
  public void loadAd(boolean autoShow) {
    this.autoShow = autoShow;
    // createAd already assigns the field; configureVideo needs it set, so it must come after this
    // line.
    interstitialAD = createAd();
    configureVideo();
    interstitialAD.loadAD();
  }

  public final void applyBidding(UnifiedInterstitialAD iad) {
    BiddingHelper.configure(iad);
    if (BiddingConfig.isEnabled()) {
      iad.setBidECPM(300);
    }
  }

  public final void configureVideo() {
    VideoOption.Builder builder = new VideoOption.Builder();
    VideoOption videoOption = builder.build();
    // Autoplays muted only on Wi-Fi, with sound enabled on the detail page.
    videoOption = builder
        .setAutoPlayMuted(true)
        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
        .setDetailPageMuted(false)
        .build();
    interstitialAD.setVideoOption(videoOption);
    // Both bounds come from getters that return 0.
    interstitialAD.setMinVideoDuration(getMinVideoDuration());
    interstitialAD.setMaxVideoDuration(getMaxVideoDuration());
  }

  public final int getMaxVideoDuration() {
    return 0;
  }

  public final int getMinVideoDuration() {
    return 0;
  }

  public final void show() {
    if (interstitialAD != null) {
      interstitialAD.show();
    }
  }

  /**
   * true takes the popup path and false the full-screen show; neither does anything without an ad.
   */
  public final void showAd(boolean poped) {
    if (poped) {
      showAsPopup();
    } else {
      show();
    }
  }

  public final void showAsPopup() {
    if (interstitialAD != null) {
      interstitialAD.showAsPopupWindow();
    }
  }

  @Override
  public void onADReceive() {
    // Only reached after loadAd has set interstitialAD; only pattern type 2 registers this object
    // as the media listener.
    if (interstitialAD.getAdPatternType() == 2) {
      interstitialAD.setMediaListener(this);
    }
    // Bidding is applied before showing, then the ad is shown at once in the mode chosen by
    // autoShow.
    applyBidding(interstitialAD);
    showAd(autoShow);
  }

  @Override
  public void onVideoCached() {
  }

  @Override
  public void onNoAD(AdError error) {
  }

  @Override
  public void onADOpened() {
  }

  @Override
  public void onADExposure() {
  }

  @Override
  public void onADClicked() {
  }

  @Override
  public void onADLeftApplication() {
  }

  @Override
  public void onADClosed() {
  }

  @Override
  public void onVideoInit() {
  }

  @Override
  public void onVideoLoading() {
  }

  @Override
  public void onVideoReady(long duration) {
  }

  @Override
  public void onVideoStart() {
  }

  @Override
  public void onVideoPause() {
    // A paused video closes the whole interstitial.
    close();
  }

  @Override
  public void onVideoComplete() {
  }

  @Override
  public void onVideoError(AdError error) {
  }

  @Override
  public void onVideoPageOpen() {
  }

  @Override
  public void onVideoPageClose() {
  }

  @Override
  public void onRenderSuccess() {
  }

  @Override
  public void onRenderFail() {
  }

}
