package com.tencent.tmselfupdatesdk;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tmassistantbase.common.JceHelper;
import com.tencent.tmassistantbase.common.SettingStore;
import com.tencent.tmassistantbase.jce.GetHotSdkUpdateResponse;
import com.tencent.tmassistantbase.jce.Response;
import com.tencent.tmassistantbase.network.UpdateServer;
import com.tencent.tmassistantbase.util.Md5Utils;
import com.tencent.tmselfupdatesdk.patch.HotSdkUpdateCallback;
import com.tencent.tmselfupdatesdk.patch.HotSdkUpdateEngine;
import com.tencent.tmselfupdatesdk.patch.PatchInfo;
import com.tencent.tmselfupdatesdk.patch.PatchManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PatchManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("TMSDKPrefer", Context.MODE_PRIVATE);
    private final PatchManager manager = new PatchManager();

    @Before
    public void noPatchesPublished() {
        UpdateServer.getInstance().clear();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int reports(String event) {
        return (int) ShadowLog.getLogsForTag("StatReporter").stream().filter(log -> log.msg.startsWith(event)).count();
    }

    private int requestsToday() {
        return prefs.getInt("key_today_request_patch_times", 0);
    }

    @Test
    public void refreshesOnTheFirstCallOfTheDayButNotSoonAfterASuccessOrPastTheLimit() throws Exception {
        assertNull(manager.getPatchInfo(context));
        await(() -> prefs.getLong("key_last_request_patch_success_time", 0) > 0);
        assertEquals(1, requestsToday());
        assertEquals(PatchManager.getToday(), prefs.getString("key_last_request_patch_day", ""));

        manager.getPatchInfo(context);
        Thread.sleep(200);
        assertEquals(1, requestsToday());

        prefs.edit().putLong("key_last_request_patch_success_time", 0).putInt("key_today_request_patch_times", 2).commit();
        manager.getPatchInfo(context);
        await(() -> requestsToday() == 3);
        prefs.edit().putLong("key_last_request_patch_success_time", 0).commit();
        manager.getPatchInfo(context);
        Thread.sleep(200);
        assertEquals(3, requestsToday());
    }

    @Test
    public void localPatchWithAWrongMd5IsDeleted() throws Exception {
        File patch = new File(context.getDir("tmsdkpatch", Context.MODE_PRIVATE), "patch.dex");
        Files.write(patch.toPath(), "patch".getBytes(StandardCharsets.UTF_8));
        prefs.edit().putString("key_patch_md5", "0123456789abcdef0123456789abcdef").commit();
        assertNull(manager.getPatchInfo(context));
        assertFalse(patch.exists());
        assertEquals(1, reports("loadPatchFailWrongMd5"));
    }

    @Test
    public void offeredNewerPatchIsDownloadedWithItsMd5AndLoaded() throws Exception {
        File published = File.createTempFile("patch", ".dex");
        Files.write(published.toPath(), "a newer patch".getBytes(StandardCharsets.UTF_8));
        UpdateServer.getInstance().publish("selfUpdate", 3010, 34, published);
        UpdateServer.getInstance().publish("otherSdk", 9999, 1, published);
        manager.getPatchInfo(context);
        await(() -> reports("loadPatchSuccess") == 1);
        assertEquals(Md5Utils.getFileMd5(published.getPath()), prefs.getString("key_patch_md5", ""));
        assertEquals(3010, PatchManager.getUpdateResponse(manager).versionCode);
        assertEquals(34, PatchManager.getUpdateResponse(manager).buildNo);
        assertEquals(Md5Utils.getFileMd5(published.getPath()), Md5Utils.getFileMd5(manager.getPatchFilePath()));
        assertEquals(manager.getPatchFilePath(), manager.getPatchInfo(context).dexPath);
    }

    @Test
    public void engineFailuresReachTheCallback() {
        List<Integer> failures = new ArrayList<>();
        HotSdkUpdateEngine engine = new HotSdkUpdateEngine();
        engine.setCallback(new HotSdkUpdateCallback() {
            @Override
            public void onSuccess(GetHotSdkUpdateResponse response) {
                failures.add(0);
            }

            @Override
            public void onFailure(int errorCode) {
                failures.add(errorCode);
            }
        });
        engine.onFinish(null, new byte[1], 7);
        engine.onFinish(null, new byte[]{1, 2, 3}, 0);
        Response notAnUpdate = new Response();
        notAnUpdate.body = JceHelper.pack(new Response());
        engine.onFinish(null, JceHelper.pack(notAnUpdate), 0);
        Response update = new Response();
        update.body = JceHelper.pack(new GetHotSdkUpdateResponse());
        engine.onFinish(null, JceHelper.pack(update), 0);
        assertEquals(List.of(7, -10087, -10086, 0), failures);
    }

    @Test
    public void failedPatchIsRecordedOnceAndRunRecordedOnceADay() throws Exception {
        manager.getPatchInfo(context);
        PatchInfo info = new PatchInfo();
        info.sdkVersionCode = 3020;
        info.buildNo = 40;
        File dex = File.createTempFile("failed", ".dex");
        info.dexPath = dex.getPath();
        manager.markPatchFailed(info);
        manager.markPatchFailed(info);
        assertTrue(info.hasException);
        assertFalse(dex.exists());
        assertEquals("3020-40", SettingStore.getInstance().getString("key_exception_hot_sdk_versions", ""));
        assertEquals(1, reports("runPatchException"));

        manager.reportPatchRun(info, "entry");
        await(() -> PatchManager.getToday().equals(SettingStore.getInstance().getString("3020-40", "")));
        manager.reportPatchRun(info, "entry");
        Thread.sleep(200);
        assertEquals(1, reports("runPatchSuccess"));
    }
}
