/*
 * Robolectric tests of the ad layer. Each test starts GDTAdSdk with app id "app", empties
 * ActivityHolder and sets up a fresh activity. The tests then drive the banner, interstitial,
 * native express and reward video controllers and AdManager's exit popups and blur. Posted work
 * waits until a test runs the main looper, so each step is followed by idle or idleFor before the
 * asserts.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.tordatec.popwindow.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ad.impl.NativeExpressAdController;
import banner.BannerAdController;
import interstitial.InterstitialAdController;
import listeners.AdListeners;
import loader.AdLoader;
import navigation.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;

    @Before
    public void startSdkAndActivity() {
        // Runs before every test; some tests later clear GDTAdSdk.appId to reach the not-started
        // path.
        GDTAdSdk.init(RuntimeEnvironment.getApplication(), "app");
        // Static state lives on between tests in one run, so the activities left from earlier
        // tests are forgotten first.
        ActivityHolder.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs only work that is already due, without moving the clock, so delayed work such as the
     * reward video's end or the blur stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsIntoItsWindowAndDismissRemovesIt() {
        BannerAdController banner = new BannerAdController(activity);
        // The static bidding flag is on only for the first show and is reset in finally, so it
        // cannot leak into later tests. With it on, the loaded banner reports an eCPM of 300.
        bidding.BiddingConfig.enabled = true;
        try {
            banner.show();
            idle();
        } finally {
            bidding.BiddingConfig.enabled = false;
        }
        assertTrue(banner.container.isAttachedToWindow());
        assertEquals(1, banner.bannerView.getChildCount());
        assertEquals(300, banner.bannerView.getECPM());
        // A second show replaces the container: the first one is detached and a new one is
        // attached.
        ViewGroup first = banner.container;
        banner.show();
        idle();
        assertFalse(first.isAttachedToWindow());
        assertTrue(banner.container.isAttachedToWindow());
        banner.dismiss();
        idle();
        assertEquals(0, banner.container.getChildCount());
        assertFalse(banner.container.isAttachedToWindow());
        assertNull(banner.bannerView);
    }

    @Test
    public void loadBeforeSdkStartsReportsNoAd() {
        // With no app id, the load ends in onNoAD with ERROR_NOT_INIT, which the controller shows
        // as a toast.
        GDTAdSdk.appId = null;
        new BannerAdController(activity).show();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onNoAD, error code: " + GDTAdSdk.ERROR_NOT_INIT));
    }

    @Test
    public void interstitialShowsOnReceiveByFlagAndVideoPauseClosesIt() {
        InterstitialAdController interstitial = new InterstitialAdController(activity);
        // false gives a full-screen dialog whose window spans MATCH_PARENT. true then closes that
        // dialog and shows a smaller popup, with the controller as the ad's media listener, and
        // clicking the popup's content closes it.
        interstitial.loadAd(false);
        idle();
        Dialog fullScreen = ShadowDialog.getLatestDialog();
        assertTrue(fullScreen.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fullScreen.getWindow().getAttributes().width);

        interstitial.loadAd(true);
        idle();
        assertFalse(fullScreen.isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getWindow().getAttributes().width);
        assertSame(interstitial, interstitial.interstitialAD.mediaListener);
        ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void nativeExpressBatchIsHandedOnAndConfigured() {
        List<NativeExpressADView> seen = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        // Collects every loaded view and every onNoAD error code across the three loads below; the
        // other callbacks are not checked.
        AdLoader.AdLoadListener listener = new AdLoader.AdLoadListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                seen.addAll(views);
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
            }

            @Override
            public void onVideoPageOpen(NativeExpressADView view) {
            }

            @Override
            public void onNoAD(AdError error) {
                errors.add(error.getErrorCode());
            }
        };
        // Overriding getVideoOption makes the loaded ad a video ad. That gives a loss price of 1,
        // the controller's media listener on the view, and a description that ends with video
        // info.
        NativeExpressAdController video = new NativeExpressAdController(activity) {
            @Override
            public VideoOption getVideoOption() {
                return new VideoOption.Builder().build();
            }
        };
        video.loadAd("pos", 300, 1, listener);
        idle();
        NativeExpressADView single = seen.get(0);
        assertEquals(1, single.getBoundData().lossPrice);
        assertSame(video.mediaListener, single.mediaListener);
        assertTrue(video.describe(single).startsWith("title:广告 pos#0,desc:视频广告,patternType:2, video info: {state:0"));

        // Without the override the ads are images, with a loss price of -1 and no media listener;
        // seen now holds 1 + 2 = 3 views.
        NativeExpressAdController images = new NativeExpressAdController(activity);
        images.loadAd("pos", 300, 2, listener);
        idle();
        assertEquals(3, seen.size());
        assertEquals(-1, seen.get(1).getBoundData().lossPrice);
        assertNull(seen.get(1).mediaListener);
        assertEquals("title:广告 pos#1,desc:图片广告,patternType:1", images.describe(seen.get(2)));
        // destroy reaches the views this controller loaded.
        images.destroy();
        assertTrue(seen.get(2).destroyed);

        // With the SDK not started, only the error list grows, by a single ERROR_NOT_INIT.
        GDTAdSdk.appId = null;
        images.loadAd("pos", 300, 1, listener);
        idle();
        assertEquals(List.of(GDTAdSdk.ERROR_NOT_INIT), errors);
    }

    @Test
    public void rewardVideoWatchedToTheEndGivesTrueAndClosedBeforeGivesFalse() {
        List<Object> results = new ArrayList<>();
        AdListeners.RewardVideoListener listener = new AdListeners.RewardVideoListener() {
            @Override
            public void onRewardVideoGG(Object isSuccess) {
                results.add(isSuccess);
            }

            @Override
            public void onRewardVideoGG_Detail(Object detail) {
                results.add(detail);
            }
        };
        // getInstance gives the same manager again for the same activity.
        AdManager manager = AdManager.getInstance(activity);
        assertSame(manager, AdManager.getInstance(activity));
        // Nothing is reported until the video ends 3 seconds later on the looper clock. Then the
        // detail with a transId comes first and true second.
        manager.showRewardVideo(listener);
        idle();
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(results.get(0).toString().contains("transId"));
        assertEquals(true, results.get(1));

        results.clear();
        // Dismissing the video's dialog before the end reports only false, with no detail.
        manager.showRewardVideo(listener);
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of(false), results);
    }

    @Test
    public void exitPopupButtonsCallTheirListenersAndRemoveThePopup() {
        AdManager manager = AdManager.create(activity);
        boolean[] clicked = {false, false};
        // The popup's yes button shows the given text, and the popup is the only child of
        // ad_container. Pressing yes runs the first listener and removes the popup, so its views
        // are gone from the activity.
        manager.showDialog("退出", "返回", v -> clicked[0] = true, v -> clicked[1] = true);
        idle();
        TextView yes = activity.findViewById(R.id.exit_yes);
        assertEquals("退出", yes.getText().toString());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
        yes.performClick();
        assertTrue(clicked[0]);
        assertNull(activity.findViewById(R.id.exit_yes));

        // The no button runs the second listener. clicked[0] stays true from before, because this
        // popup's yes listener is never run.
        manager.showDialog("退出", "返回", v -> clicked[0] = false, v -> clicked[1] = true);
        activity.findViewById(R.id.exit_no).performClick();
        assertTrue(clicked[0] && clicked[1]);
        assertNull(activity.findViewById(R.id.exit_no));
    }

    @Test
    public void blurShowsTheExitContainerAfterItsDelay() {
        // Null listeners are accepted. The exit container stays invisible until the delayed blur
        // runs within 500 ms. The blurred capture is then half the captured width, as a
        // downSampling of 2 gives.
        AdManager.create(activity).showDialog("退出", "返回", null, null);
        View container = activity.findViewById(R.id.exit_container);
        ImageView background = activity.getWindow().getDecorView().findViewWithTag(d0.AdContainerFactory.BACKGROUND_TAG);
        int capturedWidth = ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth();
        assertEquals(View.INVISIBLE, container.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(capturedWidth / 2, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void eachExitPopupBlursItsOwnBackground() {
        // Two exit popups are stacked, and both captures must be blurred; the second popup must
        // not take over the first one's blur.
        AdManager manager = AdManager.getInstance(activity);
        manager.exitGame();
        manager.exitGame();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = content.getChildCount();
        // The last two children of the content view are the two popups' roots, and child 0 of each
        // is its capture.
        ImageView first = (ImageView) ((ViewGroup) content.getChildAt(count - 2)).getChildAt(0);
        ImageView second = (ImageView) ((ViewGroup) content.getChildAt(count - 1)).getChildAt(0);
        int capturedWidth = ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(capturedWidth / 2, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        assertEquals(capturedWidth / 2, ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void exitGameConfirmFinishesTheScreens() {
        // exitGame's popup carries its own confirm text, and confirming finishes the activity.
        AdManager.getInstance(activity).exitGame();
        TextView yes = activity.findViewById(R.id.exit_yes);
        assertEquals("退出游戏", yes.getText().toString());
        yes.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeExpressShowsOverTheActivityAtItsRatioAndPendingLoadsAreDropped() {
        // showNativeExpress loads one ad into nativeContainer. The width ratio then sizes it to
        // that share of DisplayUtil.screenWidth, so 1080 * 0.9 gives 972 pixels.
        AdManager manager = AdManager.getInstance(activity);
        manager.showNativeExpress();
        idle();
        assertEquals(1, manager.nativeContainer.getChildCount());
        manager.setNativeExpressWidthRatio(0.9f);
        assertEquals((int) (util.DisplayUtil.screenWidth * 0.9f), manager.nativeContainer.getLayoutParams().width);
        ViewGroup shown = manager.nativeContainer;
        // closeNativeExpress detaches the container that was shown.
        manager.closeNativeExpress();
        assertNull(shown.getParent());

        manager.showNativeExpress();
        // clearPendingAds drops the load still waiting on the looper, so the new container stays
        // empty after idling.
        manager.clearPendingAds();
        idle();
        assertEquals(0, manager.nativeContainer.getChildCount());
    }
}
