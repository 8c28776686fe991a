/*
 * Creates and tears down the ads of one activity, with one AdManager per activity kept in a weak
 * map by getInstance. Banner and interstitial work goes to their own controllers. Native express
 * ads go through loadInto, which tags each load with loadGeneration, so clearPendingAds makes late
 * answers be destroyed rather than shown. showNativeExpress puts its ad in a FrameLayout laid over
 * the activity content and sized from nativeWidthRatio, while showDialog puts its ad in the exit
 * popup. destroy releases the controllers; reset also drops pending loads, restores the width
 * ratio and unregisters the manager.
 */
package ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.ad.impl.NativeExpressAdController;
import banner.BannerAdController;
import interstitial.InterstitialAdController;
import listeners.AdListeners;
import loader.AdLoader;
import navigation.ActivityHolder;
import popup.PopupBuilder;
import util.DisplayUtil;

/**
 * Joins the ad controllers for one activity: banner, interstitial, native express, reward video and
 * the exit popup.
 */
public class AdManager {
    public static final String NATIVE_EXPRESS_POS_ID = "YOUR_NATIVE_EXPRESS_POS_ID";
    public static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
    public static final int POPUP_ID = 1;
    /**
     * Full screen width; reset puts the ratio back to this.
     */
    public static final float DEFAULT_WIDTH_RATIO = 1f;

    /**
     * Weak keys let a finished activity and its manager be collected; getInstance fills the map
     * and reset removes entries, and WeakHashMap has no locking of its own.
     */
    public static final Map<Activity, AdManager> managers = new WeakHashMap<>();

    public final Activity activity;
    public BannerAdController banner;
    public InterstitialAdController interstitial;
    public NativeExpressAdController nativeExpress;
    /**
     * The FrameLayout that showNativeExpress adds to the activity content; null while no native
     * express ad is up.
     */
    public FrameLayout nativeContainer;
    /**
     * Share of the screen width for native express ads, read by nativeWidth; 0.8 on a 1080-pixel
     * screen gives 864.
     */
    public float nativeWidthRatio = DEFAULT_WIDTH_RATIO;
    /**
     * The native express ad of the latest exit popup; showDialog destroys the previous one before
     * loading another.
     */
    public NativeExpressAdController dialogAd;
    public RewardVideoAD rewardVideo;
    /** Loads started under an older generation are dropped when they arrive. */
    public int loadGeneration;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public static AdManager create(Activity activity) {
        return new AdManager(activity);
    }

    /**
     * Returns the manager registered for this activity and registers a new one on first call;
     * create alone does not register it.
     */
    public static AdManager getInstance(Activity activity) {
        AdManager manager = managers.get(activity);
        if (manager == null) {
            manager = create(activity);
            managers.put(activity, manager);
        }
        return manager;
    }

    public void showBanner() {
        // Only one banner at a time: calling again while one is shown does nothing.
        if (banner == null) {
            banner = new BannerAdController(activity);
            banner.show();
        }
    }

    public void closeBanner() {
        if (banner != null) {
            banner.dismiss();
            // Cleared so the next showBanner builds a new controller.
            banner = null;
        }
    }

    public void showInterstitial() {
        // The interstitial controller is kept and reused, and each call asks it to load again.
        if (interstitial == null) {
            interstitial = new InterstitialAdController(activity);
        }
        interstitial.loadAd(true);
    }

    public void showNativeExpress() {
        // Removes any native express ad already up, so at most one such container is on screen.
        closeNativeExpress();
        nativeContainer = new FrameLayout(activity);
        // The container lies over the existing content, centred, nativeWidth pixels wide and as
        // tall as the ad.
        activity.addContentView(nativeContainer, new FrameLayout.LayoutParams(nativeWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        nativeExpress = new NativeExpressAdController(activity);
        // Closing the ad, or getting none, runs closeNativeExpress, which removes the container
        // and destroys the controller.
        loadInto(nativeExpress, nativeContainer, this::closeNativeExpress);
    }

    public void closeNativeExpress() {
        if (nativeContainer != null) {
            ((ViewGroup) nativeContainer.getParent()).removeView(nativeContainer);
            nativeContainer = null;
        }
        if (nativeExpress != null) {
            nativeExpress.destroy();
            nativeExpress = null;
        }
    }

    /**
     * Keeps the ratio for later ads and, if a container is showing, resizes it at once by
     * rewriting its layout width.
     */
    public void setNativeExpressWidthRatio(float ratio) {
        nativeWidthRatio = ratio;
        if (nativeContainer != null) {
            ViewGroup.LayoutParams params = nativeContainer.getLayoutParams();
            params.width = nativeWidth();
            nativeContainer.setLayoutParams(params);
        }
    }

    public int nativeWidth() {
        // The cast truncates: a screen width of 1080 and a ratio of 0.5 give 540, and the ad SDK
        // is asked for this width too.
        return (int) (DisplayUtil.screenWidth * nativeWidthRatio);
    }

    public void clearPendingAds() {
        // Every load started before this call becomes stale, so its ad is destroyed when it
        // arrives.
        loadGeneration++;
    }

    /** Loads one native express ad and shows it in the container, unless dropped meanwhile. */
    public void loadInto(NativeExpressAdController controller, ViewGroup container, Runnable onClosed) {
        // Read once per call so the listener can see whether clearPendingAds ran meanwhile: a load
        // started at 3 is dropped if the field is 4 when it answers.
        final int generation = loadGeneration;
        controller.loadAd(NATIVE_EXPRESS_POS_ID, nativeWidth(), 1, new AdLoader.AdLoadListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // A stale load destroys its controller and leaves the container as it is.
                if (generation != loadGeneration) {
                    controller.destroy();
                    return;
                }
                // Only the first view is used and it replaces whatever the container held; render
                // runs after it is attached.
                container.removeAllViews();
                container.addView(views.get(0));
                views.get(0).render();
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // The caller's onClosed then releases either this controller alone or the whole
                // container.
                container.removeView(view);
                onClosed.run();
            }

            @Override
            public void onVideoPageOpen(NativeExpressADView view) {
            }

            @Override
            public void onNoAD(AdError error) {
                // Nothing to show: released as if the ad had been closed.
                onClosed.run();
            }
        });
    }

    /**
     * Plays a reward video; the listener hears true when it was watched to its end, false when it
     * was closed before or could not play, and the SDK's reward details.
     */
    public void showRewardVideo(final AdListeners.RewardVideoListener listener) {
        // One-element array so the anonymous listener can set the flag; only onVideoComplete makes
        // it true.
        final boolean[] completed = {false};
        // The field is assigned before loadAD runs, so onADLoad can reach it and show the video as
        // soon as it is loaded.
        rewardVideo = new RewardVideoAD(activity, REWARD_VIDEO_POS_ID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                rewardVideo.showAD();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> details) {
                listener.onRewardVideoGG_Detail(details);
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
                completed[0] = true;
            }

            @Override
            public void onADClose() {
                // Reports on close: true only if onVideoComplete came first, so closing early
                // gives false.
                listener.onRewardVideoGG(completed[0]);
            }

            @Override
            public void onError(AdError error) {
                // A load or play error reports false.
                listener.onRewardVideoGG(false);
            }
        });
        rewardVideo.loadAD();
    }

    /**
     * Opens the exit popup with the two buttons and a native express ad in it.
     */
    public void showDialog(String first, String second, View.OnClickListener firstListener, View.OnClickListener secondListener) {
        // showWithButtons shows the popup and returns the ViewGroup that the ad goes into.
        ViewGroup adContainer = new PopupBuilder(activity)
                .setFirstButtonText(first)
                .setSecondButtonText(second)
                .setFirstButtonListener(firstListener)
                .setSecondButtonListener(secondListener)
                .showWithButtons(POPUP_ID);
        // Only one popup ad is kept: the earlier one is destroyed before a new controller replaces
        // it.
        if (dialogAd != null) {
            dialogAd.destroy();
        }
        NativeExpressAdController ad = dialogAd = new NativeExpressAdController(activity);
        // Here onClosed destroys only this controller and leaves the popup to its own buttons.
        loadInto(ad, adContainer, ad::destroy);
    }

    /**
     * Asks to leave the game; confirming finishes the app's screens.
     */
    public void exitGame() {
        // The confirming button is the first one, 退出游戏; the second, 继续游戏, gets no listener.
        showDialog("退出游戏", "继续游戏", view -> ActivityHolder.finishAll(), null);
    }

    /**
     * Releases each controller and clears its field, so later show calls build new ones; the
     * reward video reference is dropped without a destroy call, and loads in flight stay valid.
     */
    public void destroy() {
        closeBanner();
        closeNativeExpress();
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        if (dialogAd != null) {
            dialogAd.destroy();
            dialogAd = null;
        }
        rewardVideo = null;
    }

    public void reset() {
        // The generation bump makes pending loads drop their ads, and removing the entry means the
        // next getInstance builds a new manager.
        destroy();
        clearPendingAds();
        nativeWidthRatio = DEFAULT_WIDTH_RATIO;
        managers.remove(activity);
    }
}
