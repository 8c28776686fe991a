package com.tordatec.gg.qq.aop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;
import com.tordatec.baselibrary.aop.doubleclick1.SingleClick1;
import com.tordatec.gg.qq.aop.appexitgg.AppexitGG;
import com.tordatec.gg.qq.aop.backorexit.Appback;
import com.tordatec.gg.qq.aop.rewardgg.RewardGG;
import com.tordatec.gg.qq.aop.rewardgg.RewardGG_Dialog;
import com.tordatec.popwindow.R;
import com.tordatec.privacy.MoreActivity;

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
public class AdAspectsTest {
    /** A screen of the app with the ad module's annotated methods. */
    public static class HostActivity extends FragmentActivity {
        public int exits, backs, rewards, dialogRewards, taps;

        @AppexitGG
        public void exit() {
            exits++;
        }

        @Appback
        public void back() {
            backs++;
        }

        @RewardGG
        public void reward() {
            rewards++;
        }

        @RewardGG_Dialog("看完视频领取奖励？")
        public void rewardAfterDialog() {
            dialogRewards++;
        }

        @SingleClick1
        public void tap(View v) {
            taps++;
        }
    }

    /** The same methods outside any screen. */
    public static class Plain {
        public int runs;

        @AppexitGG
        public void exit() {
            runs++;
        }

        @Appback
        public void back() {
            runs++;
        }

        @RewardGG
        public void reward() {
            runs++;
        }

        @RewardGG_Dialog("?")
        public void rewardAfterDialog() {
            runs++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startSdk() {
        GDTAdSdk.init(app, "app");
        ActivityHolder.clear();
    }

    private HostActivity host() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void appexitPopupBackRunsTheMethodAndExitClearsTheHolderOnce() {
        HostActivity host = host();
        host.exit();
        assertEquals(0, host.exits);
        host.findViewById(R.id.exit_no).performClick();
        assertEquals(1, host.exits);
        assertNull(host.findViewById(R.id.exit_no));

        host.exit();
        View exit = host.findViewById(R.id.exit_yes);
        exit.performClick();
        assertNull(ActivityHolder.getCurrentActivity());
        assertFalse(host.isFinishing());
        assertEquals(1, host.exits);

        ActivityHolder.setCurrentActivity(host);
        exit.performClick();
        assertSame(host, ActivityHolder.getCurrentActivity());
        SystemClock.sleep(1000);
        exit.performClick();
        assertNull(ActivityHolder.getCurrentActivity());
    }

    @Test
    public void singleClickDropsARepeatWithinItsInterval() {
        HostActivity host = host();
        View button = new View(host);
        host.tap(button);
        host.tap(button);
        assertEquals(1, host.taps);
        SystemClock.sleep(1000);
        host.tap(button);
        assertEquals(2, host.taps);
    }

    @Test
    public void appbackGoesBackToTheRecordedRouteOrOffersTheExitPopup() {
        Robolectric.buildActivity(MoreActivity.class,
                new Intent().putExtra(ActivityHolder.EXTRA_ROUTE_PATH, "/comcayerprivacy/MoreActivity")).setup();
        HostActivity host = host();
        host.back();
        assertEquals(MoreActivity.class, shadowOf(shadowOf(app).getNextStartedActivity()).getIntentClass());
        assertTrue(host.isFinishing());
        assertEquals(0, host.backs);

        ActivityHolder.clear();
        HostActivity alone = host();
        alone.back();
        alone.findViewById(R.id.exit_no).performClick();
        assertEquals(1, alone.backs);
    }

    @Test
    public void rewardRunsOnlyAfterTheVideoEnds() {
        HostActivity host = host();
        host.reward();
        idle(0);
        assertEquals(0, host.rewards);
        idle(3000);
        assertEquals(1, host.rewards);
    }

    @Test
    public void rewardDialogCancelRunsNothingAndConfirmRunsAfterTheVideo() {
        HostActivity host = host();
        host.rewardAfterDialog();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("看完视频领取奖励？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(3000);
        assertEquals(0, host.dialogRewards);

        host.rewardAfterDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, host.dialogRewards);
        idle(3000);
        assertEquals(1, host.dialogRewards);
    }

    @Test
    public void outsideAScreenTheMethodsRunAtOnce() {
        Plain plain = new Plain();
        plain.exit();
        plain.back();
        plain.reward();
        plain.rewardAfterDialog();
        assertEquals(4, plain.runs);
    }
}
