package com.tordatec.privacy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.branofen.privacymethodhooker.utils.PrivacyUtil;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tordatec.gg.qq.SplashActivity;
import com.tordatec.permission.activityrequest.Temp_PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import navigation.ActivityHolder;
import permission.PermissionRequester;
import permission.RequestBean;
import router.RouteNavigator;
import util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class PrivacyFlowTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetActivities() {
        ActivityHolder.clear();
    }

    private PrivacyMainActivity launch() {
        PrivacyMainActivity activity = Robolectric.buildActivity(PrivacyMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Grants the permissions that goToNextActivity asks for and runs the request it started. */
    private Temp_PermissionActivity runPermissionRequest(String... granted) {
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(Temp_PermissionActivity.class, shadowOf(request).getIntentClass());
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(Temp_PermissionActivity.class, request).setup().get();
    }

    private Class<?> nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @Test
    public void firstLaunchShowsConsentWithClickableKeysOpeningTermsAndPolicy() {
        PrivacyMainActivity activity = launch();
        TextView tips = consentDialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        assertTrue(text.toString().contains(activity.getString(R.string.privacy_tips_key1)));
        assertTrue(text.toString().contains(activity.getString(R.string.privacy_tips_key2)));
        ClickableSpan[] keys = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, keys.length);
        keys[0].onClick(tips);
        assertEquals(TermsActivity.class, nextStarted());
        keys[1].onClick(tips);
        assertEquals(PrivacyPolicyActivity.class, nextStarted());
    }

    @Test
    public void enterStoresConsentAndGoesToSplash() {
        PrivacyMainActivity activity = launch();
        consentDialog().findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, PreferenceUtil.get("sp_privacy", false));
        assertEquals(activity.getString(R.string.confirmed), ShadowToast.getTextOfLatestToast());
        assertTrue(runPermissionRequest(PERMISSIONS).isFinishing());
        assertTrue(GDTAdSdk.isStarted());
        assertEquals(SplashActivity.class, nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitStoresRefusalAndFinishesEveryScreen() {
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        PrivacyMainActivity activity = launch();
        consentDialog().findViewById(R.id.btn_exit).performClick();
        assertEquals(false, PreferenceUtil.get("sp_privacy", true));
        assertTrue(activity.isFinishing());
        assertTrue(more.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void consentedLaunchSkipsDialog() {
        PreferenceUtil.put("sp_privacy", true);
        PrivacyMainActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        runPermissionRequest(PERMISSIONS);
        assertEquals(SplashActivity.class, nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void belowApi23TheMethodRunsWithoutAskingForPermissions() {
        PreferenceUtil.put("sp_privacy", true);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            launch();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(SplashActivity.class, nextStarted());
    }

    @Test
    public void moreEntriesOpenTermsAndPolicyAndBackFinishes() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.more_privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class, nextStarted());
        more.findViewById(R.id.more_user_terms).performClick();
        assertEquals(TermsActivity.class, nextStarted());
        more.findViewById(R.id.more_back).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void routerFindsAnnotatedRoutesAndIgnoresUnknownOnes() {
        assertEquals(TermsActivity.class, RouteNavigator.find("/comcayerprivacy/TermsActivity").getDestination());
        boolean[] arrived = {false};
        RouteNavigator.navigate("/comcayerprivacy/Nowhere", postcard -> arrived[0] = true);
        assertFalse(arrived[0]);
        assertNull(nextStarted());

        RouteNavigator.navigate("/comcayerprivacy/MoreActivity", postcard -> arrived[0] = "comcayerprivacy".equals(postcard.getGroup()));
        assertTrue(arrived[0]);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreActivity.class, shadowOf(intent).getIntentClass());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void lastPathIsTheRouteOfTheScreenBefore() {
        Activity first = Robolectric.buildActivity(MoreActivity.class,
                new Intent().putExtra(ActivityHolder.EXTRA_ROUTE_PATH, "/comcayerprivacy/MoreActivity")).setup().get();
        assertNull(ActivityHolder.getLastPath());
        first.findViewById(R.id.more_user_terms).performClick();
        Robolectric.buildActivity(TermsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("/comcayerprivacy/MoreActivity", ActivityHolder.getLastPath());
    }

    @Test
    public void preferencesAreTypedByTheDefault() {
        assertEquals(5, PreferenceUtil.get("count", 5));
        assertEquals("none", PreferenceUtil.get("name", "none"));
        PreferenceUtil.put("count", 7);
        PreferenceUtil.put("flag", true);
        assertEquals(7, PreferenceUtil.get("count", 0));
        assertEquals(true, PreferenceUtil.get("flag", false));
    }

    @Test
    public void runningProcessesOnlyAfterConsent() {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        shadowOf(manager).setProcesses(java.util.Collections.singletonList(process));
        assertTrue(PrivacyUtil.getRunningAppProcesses(manager).isEmpty());
        PreferenceUtil.put("sp_privacy", true);
        assertEquals(1, PrivacyUtil.getRunningAppProcesses(manager).size());
        assertTrue(PrivacyUtil.getRunningAppProcesses(null).isEmpty());
    }

    @Test
    public void permissionsRefusedInTheDialogLeadToTheCallbackAndThenTheDeniedDialog() {
        PrivacyMainActivity activity = launch();
        consentDialog().findViewById(R.id.btn_enter).performClick();
        RequestBean request = PermissionRequester.holder.requestBean;
        assertEquals("comtordatecprivacyPrivacyMainActivitygoToNextActivity", request.key);
        Temp_PermissionActivity temp = runPermissionRequest();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("权限申请说明", ((TextView) dialog.findViewById(R.id.tv_note)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(false, PreferenceUtil.get(request.key, true));
        assertTrue(temp.isFinishing());
        assertNull(PermissionRequester.holder.requestBean);
        assertEquals(SplashActivity.class, nextStarted());
        assertTrue(activity.isFinishing());

        launch();
        runPermissionRequest();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_setting).getVisibility());
    }

    @Test
    public void permissionsRefusedBySystemAreStoredByStateAndLeadToTheCallback() {
        PreferenceUtil.put("sp_privacy", true);
        launch();
        Temp_PermissionActivity temp = runPermissionRequest();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_setting).performClick();
        assertEquals(777, shadowOf(temp).getLastRequestedPermission().requestCode);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        shadowOf(app).grantPermissions(PERMISSIONS[0]);
        String[] asked = {PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[2], ""};
        temp.onRequestPermissionsResult(777, asked, new int[]{0, -1, -1, -1});
        assertEquals(1, PreferenceUtil.get(PERMISSIONS[0], 0));
        assertEquals(2, PreferenceUtil.get(PERMISSIONS[1], 0));
        assertEquals(3, PreferenceUtil.get(PERMISSIONS[2], 0));
        assertEquals(0, PreferenceUtil.get("", 0));
        Dialog denied = ShadowDialog.getLatestDialog();
        String tips = ((TextView) denied.findViewById(R.id.tv_permission_tips)).getText().toString();
        assertTrue(tips.contains("ACCESS_COARSE_LOCATION") && tips.contains("ACCESS_FINE_LOCATION"));
        assertFalse(tips.contains("READ_PHONE_STATE"));
        shadowOf(app).clearNextStartedActivities();
        denied.findViewById(R.id.btn_cancel).performClick();
        assertEquals(SplashActivity.class, nextStarted());
        assertFalse(PermissionRequester.canRequest(temp, new String[]{PERMISSIONS[0], PERMISSIONS[2]}));
        assertTrue(PermissionRequester.canRequest(temp, new String[]{PERMISSIONS[1]}));
    }

    @Test
    public void notGrantedLeavesOutEmptyNames() {
        RequestBean request = new RequestBean("key", new String[]{"", PERMISSIONS[0], ""}, null);
        assertArrayEquals(new String[]{PERMISSIONS[0]}, PermissionRequester.getNoGranted(app, request));
        shadowOf(app).grantPermissions(PERMISSIONS[0]);
        assertEquals(0, PermissionRequester.getNoGranted(app, request).length);
    }
}
