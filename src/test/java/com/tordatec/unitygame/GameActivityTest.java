/*
 * Robolectric tests that drive GameActivity through the calls the Unity side makes and through a
 * message posted on LiveDataBus. They check three things: which activity the app starts next,
 * which dialogs and ad views appear, and what lands in UnityPlayer.received. startGame builds a
 * fresh GameActivity for each test, after it resets GDTAdSdk, ActivityHolder and the recorded
 * Unity messages. Work the activity posts to the main looper only runs once a test idles it, so
 * assertions come after the idle.
 */
package com.tordatec.unitygame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.tmgp.yybtestsdk.MainActivity;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.gg.qq.SplashActivity;
import com.tordatec.popwindow.R;
import com.tordatec.privacy.PrivacyPolicyActivity;
import com.tordatec.privacy.TermsActivity;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import navigation.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GameActivity game;

    @Before
    public void startGame() {
        // GDTAdSdk state is static and one test sets appId to null, so each test initialises it
        // again before building the activity.
        GDTAdSdk.init(app, "app");
        ActivityHolder.clear();
        // received is a static list shared by every test; without this a message from an earlier
        // test would count in the next one.
        UnityPlayer.received.clear();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row give the second
     * and then the third started activity.
     */
    private Class<?> nextStarted() {
        return shadowOf(shadowOf(app).getNextStartedActivity()).getIntentClass();
    }

    /**
     * Returns the first message sent to Unity, its parts joined with "|", or null when none came.
     * For example, "CanTempPlayButton_Dialog_YesButton" gives
     * "StartUp|onRewardVideo_CanTempPlayButton_Dialog_YesButton|isSuccess".
     */
    private String rewardFor(String from) {
        UnityPlayer.received.clear();
        game.GG_RewardVideo_Unity(from);
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the looper clock three seconds ahead, so callbacks posted with a delay of up to
        // that long also run before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return UnityPlayer.received.isEmpty() ? null : String.join("|", UnityPlayer.received.get(0));
    }

    @Test
    public void rewardVideoAnswersTheTwoSourcesTheGameNames() {
        assertEquals("StartUp|onRewardVideo_RelifeButton_Dialog_YesButton|isSuccess", rewardFor("RelifeButton_Dialog_YesButton"));
        assertEquals("StartUp|onRewardVideo_CanTempPlayButton_Dialog_YesButton|isSuccess", rewardFor("CanTempPlayButton_Dialog_YesButton"));
        assertNull(rewardFor("OtherButton"));
    }

    @Test
    public void rewardComesAtOnceWhenThePolicySaysNoVideo() {
        // The looper is never idled here, so the single reply must be sent synchronously, with no
        // video dialog shown first.
        GDTAdSdk.appId = null;
        game.GG_RewardVideo_Unity("RelifeButton_Dialog_YesButton");
        assertEquals(1, UnityPlayer.received.size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuButtonsOpenTheirRoutesAndExitAsks() {
        game.UnityToAndroid("MenuPanel_N_UserButton");
        assertEquals(TermsActivity.class, nextStarted());
        game.UnityToAndroid("MenuPanel_N_PrivacyButton");
        assertEquals(PrivacyPolicyActivity.class, nextStarted());
        game.UnityToAndroid("N_N_StartMenu");
        assertEquals(MainActivity.class, nextStarted());
        game.UnityToAndroid("InterfaceScript_ExitGame");
        // The exit prompt is only in the view tree after the posted work runs, so findViewById
        // would otherwise not find exit_yes.
        shadowOf(Looper.getMainLooper()).idle();
        game.findViewById(R.id.exit_yes).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void pauseButtonShowsAnInterstitialAndTheBannerShowsAndCloses() {
        game.UnityToAndroid("GamePanel_N_PauseButton");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.adQQ.interstitial.interstitialAD.dialog.isShowing());

        game.GG_Banner_Unity();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game.adQQ.banner.bannerView.getChildCount());
        game.GG_CloseBanner_Unity();
        assertNull(game.adQQ.banner);
    }

    @Test
    public void postedTextShowsAnUncancellableDialogThatFinishesTheGame() {
        LiveDataBus.get().with("key_KSDK_content", String.class).setValue("请完成实名认证");
        // No idle comes between setValue and this read, so the dialog has to be shown
        // synchronously when the value is posted.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请完成实名认证", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void splashOpensTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(GameActivity.class, nextStarted());
        assertTrue(splash.isFinishing());
    }
}
