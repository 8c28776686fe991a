/*
 * Shows a banner ad in its own window, docked at the bottom centre of the screen over the given
 * activity. show tears down any current banner, then createBanner builds the banner view, wraps it
 * in a LinearLayout and adds that layout to the window manager, and loadBanner requests the ad.
 * The banner view, container and window manager fields are shared by these steps and by dismiss,
 * which removes the window and destroys the view.
 */
package banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import core.Showable;

import settings.AdSettings;

import bidding.BiddingConfig;
import bidding.BiddingHelper;

public class BannerAdController implements Showable {
  public UnifiedBannerView bannerView;
  public WindowManager windowManager;
  public LinearLayout container;
  public Activity activity;

  public BannerAdController(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void show() {
    // A banner already shown is dismissed first, so only one window stays attached.
    if (bannerView != null) {
      dismiss();
    }
    // createBanner runs unconditionally here; the null check in loadBanner matters only when
    // loadBanner is called directly.
    createBanner();
    loadBanner();
  }

  @Override
  public void dismiss() {
    // Runs before the null check, so calling dismiss before show or twice fails on container or
    // view access.
    container.removeView(bannerView);
    if(bannerView != null){
      // Removing the container detaches the window added in createBanner.
      windowManager.removeView(container);
      bannerView.destroy();
      // With the field cleared, the next show skips dismiss.
      bannerView = null;
    }
  }

  public void createBanner() {
    bannerView = new UnifiedBannerView(
        activity, "", new UnifiedBannerADListener() {

      @Override
      public void onNoAD(AdError error) {
        Toast.makeText(
            activity,
            String.format(Locale.getDefault(),
                          "onNoAD, error code: %d, error msg: %s",
                          error.getErrorCode(), error.getErrorMsg()),
            Toast.LENGTH_LONG).show();
      }

      @Override
      public void onADReceive() {
        // The callback reads the field, which dismiss sets to null, so this check covers an ad
        // received after dismiss.
        if (bannerView != null) {
          if (AdSettings.enabled) {
            bannerView.setDownloadConfirmListener(
                AdSettings.downloadConfirmListener);
          }
          // Download-confirm setup and bidding run each time an ad is received, not once at
          // creation.
          applyBidding(bannerView);
        }
      }

      @Override
      public void onADLeftApplication() {
      }
      @Override
      public void onADClosed() {
      }
      @Override
      public void onADExposure() {
      }
      @Override
      public void onADClicked() {
      }
    });
    // Sets the SDK auto-refresh interval to 30.
    bannerView.setRefresh(30);
    container = new LinearLayout(activity);
    container.addView(bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT));
    windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    // Not focusable keeps key input with the activity, and not touch modal lets touches outside
    // the banner reach the windows behind it.
    lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.alpha = 1.0f;
    lp.format = PixelFormat.RGBA_8888;
    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    // The window stays attached until dismiss removes it.
    windowManager.addView(container, lp);
  }

  /**
   * Configures the view through BiddingHelper, then sets a bid eCPM of 300 only when bidding is
   * enabled.
   */
  public final void applyBidding(UnifiedBannerView adView) {
    BiddingHelper.configure(adView);
    if (BiddingConfig.isEnabled()) {
      adView.setBidECPM(300);
    }
  }

  public void loadBanner() {
    // Creates the view when loadBanner is called without show, so loadAD always has a banner to
    // load.
    if (bannerView == null) {
      createBanner();
    }
    bannerView.loadAD();
  }
}
