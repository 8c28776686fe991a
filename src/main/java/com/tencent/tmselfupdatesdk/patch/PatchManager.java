/*
 * Keeps a single hot-update patch dex for the SDK. It checks the stored file against a
 * server-supplied MD5, loads it through a separate class loader, reads its version by reflection,
 * and decides when to ask the server for a newer one. getPatchInfo is the entry point; it sets the
 * context that every path and preference helper needs. Loading runs inline off the main thread, or
 * in a PatchLoadTask when called on it. Refreshes run in a PatchRefreshTask, with their limits
 * kept in the TMSDKPrefer preferences. The static accessors at the end let package tasks and
 * callbacks reach private members.
 */
package com.tencent.tmselfupdatesdk.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.tmassistantbase.common.SdkConfig;
import com.tencent.tmassistantbase.common.SettingStore;
import com.tencent.tmassistantbase.common.download.ITMAssistantDownloadClientListener;
import com.tencent.tmassistantbase.connectivity.NetworkUtils;
import com.tencent.tmassistantbase.jce.GetHotSdkUpdateResponse;
import com.tencent.tmassistantbase.util.GlobalContextHolder;
import com.tencent.tmassistantbase.util.Md5Utils;
import com.tencent.tmassistantbase.util.SdkLog;
import com.tencent.tmselfupdatesdk.entry.TMSelfUpdateManagerImpl;
import com.tencent.tmselfupdatesdk.util.ReflectHelper;
import com.tencent.tmselfupdatesdk.util.StatReporter;
import com.tencent.yybsdk.apkpatch.util.FileUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PatchManager {

	public static PatchManager instance;

	public Context context;

	public GetHotSdkUpdateResponse updateResponse;

	public HotSdkUpdateEngine hotSdkUpdateEngine;

	public PatchInfo patchInfo;

	/**
	 * Prevents concurrent loads. It is set under the monitor in loadPatchFromFile and cleared by
	 * that method, or by PatchLoadTask, when a load ends.
	 */
	public volatile boolean loading = false;

	public HotSdkUpdateCallback updateCallback = new DefaultHotSdkUpdateCallback(this);

	public ITMAssistantDownloadClientListener downloadListener = new DownloadClientListener(this);

	/**
	 * Daily request limit: 3 in release builds and 100000 in debug builds.
	 */
	public static final int MAX_REQUESTS_PER_DAY = SdkConfig.debug ? 100000 : 3;

	public static final String PATCH_ENTRY_CLASS = TMSelfUpdateManagerImpl.class.getName();

	/**
	 * Holds one date formatter per thread, since a SimpleDateFormat must not be shared across
	 * threads.
	 */
	public static ThreadLocal DATE_FORMAT_HOLDER = new DateFormatHolder();

	public String patchUrl = "http://downloads.example/sdk/patch.zip";

	public static synchronized PatchManager getInstance() {
		if (instance == null) {
			instance = new PatchManager();
		}
		return instance;
	}

	public String getPatchFilePath() {
		String path = context.getDir("tmsdkpatch", Context.MODE_PRIVATE).getAbsolutePath()
						+ File.separator + "patch.dex";
		return path;
	}

	public String getPatchDirPath() {
		return context.getDir("tmsdkpatch", Context.MODE_PRIVATE).getAbsolutePath();
	}

	/**
	 * Called on the main thread with no patch held, this returns null while a PatchLoadTask loads
	 * the file in the background. Once that task stores the patch, later calls skip the reload and
	 * return it.
	 */
	public PatchInfo getPatchInfo(Context context) {
		if (SdkConfig.debug) {
			SdkLog.d("PatchManager", "PatchManager >> getPatchInfo called..");
		}
		this.context = context;
		GlobalContextHolder.getInstance().setContext(this.context);
		if (patchFileExists() && patchInfo == null) {
			SdkLog.d("PatchManager", "更新包已存在，加载本地包. path:" + getPatchFilePath());
			patchInfo = loadPatchFromFile(context);
		}

		// A failed or rolled-back patch is dropped here, so both the caller and the refresh
		// request below see null.
		if (patchInfo == null || patchInfo.hasException || patchInfo.rolledBack) {
			SdkLog.d("PatchManager", patchInfo == null ? "更新包信息为空，返回null."
					: (patchInfo.hasException ? "更新包信息不为空，但发生过异常，返回null." : "更新包信息不为空，但已被回滚，返回null."));
			patchInfo = null;
		}
		// The refresh runs on its own thread even when a patch is returned, so the network never
		// delays this call.
		if (shouldRefresh()) {
			new Thread(new PatchRefreshTask(this, context)).start();
		}
		SdkLog.d("PatchManager", "PatchManager >> getPatchInfo return " + patchInfo);
		return patchInfo;
	}

	/**
	 * A new day always allows a request. On the same day, a success less than 10 minutes ago
	 * blocks it; otherwise the day's count must be below MAX_REQUESTS_PER_DAY. Example in release:
	 * last success 15 minutes ago and count 3 gives no refresh.
	 */
	private boolean shouldRefresh() {
		if (!NetworkUtils.isNetworkAvailable()) {
			SdkLog.e("PatchManager", "不满足拉取更新条件，没有网络.");
			return false;
		}
		String lastRequestDay = getStringPref("key_last_request_patch_day", "");
		if (!lastRequestDay.equals(getToday())) {
			return true;
		}
		int todayPatchRequestTimes = getIntPref("key_today_request_patch_times", 0);
		long lastTime = getLongPref("key_last_request_patch_success_time", 0L);
		if (System.currentTimeMillis() - lastTime <= 600 * 1000) {
			if (SdkConfig.debug) {
				SdkLog.e("PatchManager",
						"不满足拉取更新条件，距离上一次拉取成功间隔不到："
								+ ("10分钟. 当前时间间隔：" + (System.currentTimeMillis() - lastTime)
										/ 1000 / 60 + "分钟"));
			}
			return false;
		}
		if (todayPatchRequestTimes < MAX_REQUESTS_PER_DAY) {
			return true;
		}
		if (SdkConfig.debug) {
			SdkLog.e("PatchManager", "不满足拉取更新条件，当天已拉取次数：" + todayPatchRequestTimes + ". 当天最大可拉取次数："
					+ MAX_REQUESTS_PER_DAY);
		}
		return false;
	}

	/**
	 * Returns the patch only when it loaded synchronously. It returns null on the main thread,
	 * during a concurrent load, on a checksum mismatch, or on a load failure.
	 */
	private PatchInfo loadPatchFromFile(Context context) {
		SdkLog.d("PatchManager", "loadPatchFromFile..");
		synchronized (this) {
			if (loading) {
				SdkLog.e("PatchManager", "更新包已在加载中.. 暂时返回null");
				return null;
			}
			loading = true;
		}
		PatchInfo info = new PatchInfo();
		info.dexPath = getPatchFilePath();
		String localMd5 = Md5Utils.getFileMd5(info.dexPath);
		String serverMd5 = getStringPref("key_patch_md5", "");
		SdkLog.d("PatchManager", "localMD5=" + localMd5 + "\nserverMd5=" + serverMd5);
		// A missing stored MD5 or any mismatch deletes the file, so an unverified dex is not
		// loaded.
		if (!serverMd5.equalsIgnoreCase(localMd5)) {
			SdkLog.e("PatchManager", "更新包MD5与服务器下发的MD5不匹配，删除本地包，返回空.");
			FileUtils.delete(info.dexPath);
			loading = false;
			StatReporter.report("loadPatchFailWrongMd5", true, localMd5, serverMd5);
			return null;
		}
		info.optimizedDir = context.getDir("tmsdkpatch", Context.MODE_PRIVATE)
				.getAbsolutePath() + File.separator + "oat";
		// Off the main thread the load runs inline. On it, PatchLoadTask does the work and the
		// loading flag stays set until that task finishes.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			info.loaderInfo = loadPatch(context, info);
			if (info.loaderInfo != null) {
				patchInfo = info;
				loading = false;
				SdkLog.d("PatchManager", "loadPatchFromFile. succeed! mPatchInfo=" + patchInfo);
				return patchInfo;
			}
			loading = false;
		} else {
			SdkLog.d("PatchManager", "current is main thread. load patch in a new thread..");
			new Thread(new PatchLoadTask(this, info, context)).start();
		}
		return null;
	}

	/**
	 * The class loader's parent bypasses the app's own loader, so the entry class, whose name
	 * matches a class bundled in the app, resolves from the patch dex. The patch's identity is
	 * then read through its getInstance singleton. Any failure, including a null version hitting
	 * an unboxing cast, deletes the dex and returns null.
	 */
	private PatchLoaderInfo loadPatch(Context context, PatchInfo patchInfo) {
		SdkLog.d("PatchManager", "loadPatch start.. context=" + context + ". patchInfo=" + patchInfo);
		ClassLoader oriClassloader = context.getApplicationContext().getClassLoader();
		try {
			File mOptimizedPathFolder = new File(patchInfo.optimizedDir);
			if (!mOptimizedPathFolder.exists() || !mOptimizedPathFolder.isDirectory()) {
				mOptimizedPathFolder.mkdirs();
			}
			PatchLoaderInfo patchLoaderInfo = new PatchLoaderInfo();
			patchLoaderInfo.classLoader = new DexClassLoader(patchInfo.dexPath,
					patchInfo.optimizedDir, patchInfo.libraryPath, oriClassloader.getParent());
			patchLoaderInfo.entryClass = patchLoaderInfo.classLoader.loadClass(PATCH_ENTRY_CLASS);
			SdkLog.d("PatchManager", "patchLoaderInfo.entryClass=" + patchLoaderInfo.entryClass);
			SdkLog.d("PatchManager", "patchLoaderInfo.entryClass.getInstance=" + ReflectHelper
					.on(patchLoaderInfo.entryClass).call("getInstance").get());
			patchInfo.sdkName = (String) ReflectHelper.on(patchLoaderInfo.entryClass)
					.call("getInstance").call("getSDKName").get();
			patchInfo.sdkVersionName = (String) ReflectHelper.on(patchLoaderInfo.entryClass)
					.call("getInstance").call("getSDKVersionName").get();
			patchInfo.sdkVersionCode = (Integer) ReflectHelper.on(patchLoaderInfo.entryClass)
					.call("getInstance").call("getSDKVersionCode").get();
			patchInfo.buildNo = (Integer) ReflectHelper.on(patchLoaderInfo.entryClass)
					.call("getInstance").call("getSDKBuildNo").get();

			StatReporter.report("loadPatchSuccess", true,
					buildVersionKey(patchInfo.sdkVersionCode, patchInfo.buildNo));
			return patchLoaderInfo;
		} catch (Throwable e) {
			FileUtils.delete(patchInfo.dexPath);
			StatReporter.report("loadPatchException", true,
					buildVersionKey(patchInfo.sdkVersionCode, patchInfo.buildNo));
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Marks the patch failed in memory, records its version key once, and deletes the dex so it is
	 * not loaded from file again.
	 */
	public void markPatchFailed(PatchInfo info) {
		info.hasException = true;
		recordExceptionVersion(info.sdkVersionCode, info.buildNo);
		FileUtils.delete(info.dexPath);
	}

	/**
	 * The SettingStore value under the version key is compared with today, so the recorder thread
	 * starts only when that value is not already today's date.
	 */
	public void reportPatchRun(PatchInfo info, String entry) {
		String today = getToday();
		String key = buildVersionKey(info.sdkVersionCode, info.buildNo);
		if (!today.equals(SettingStore.getInstance().getString(key, ""))) {
			new Thread(new PatchSuccessRecorder(this, today, info, entry)).start();
		}
	}

	/**
	 * Keys are joined with '|' into one stored string; a key already present is neither added nor
	 * reported again. Example: stored 3010-33, adding 3020-5 gives 3010-33|3020-5.
	 */
	private void recordExceptionVersion(int sdkVersionCode, int buildNo) {
		List<String> list = getExceptionVersions();
		String key = buildVersionKey(sdkVersionCode, buildNo);
		if (!list.contains(key)) {
			String str = SettingStore.getInstance().getString("key_exception_hot_sdk_versions", "");
			if (!TextUtils.isEmpty(str)) {
				SettingStore.getInstance().putString("key_exception_hot_sdk_versions", str + "|" + key);
			} else {
				SettingStore.getInstance().putString("key_exception_hot_sdk_versions", key);
			}
			StatReporter.report("runPatchException", true, key);
		}
	}

	/**
	 * An empty stored string splits into one empty entry, which never equals a version key because
	 * keys contain '-'.
	 */
	private List<String> getExceptionVersions() {
		return Arrays.asList(SettingStore.getInstance().getString("key_exception_hot_sdk_versions", "")
				.split("\\|"));
	}

	/**
	 * Counts the attempt before sending: the first request of a new day stores the day and sets
	 * the count to 1, and later ones add 1. The engine is created once and reused with the shared
	 * callback.
	 */
	private void refreshPatchFromNetwork(Context context) {
		SdkLog.d("PatchManager", "refreshPatchFromNetwork. 拉取更新包信息..");
		String lastRequestDay = getStringPref("key_last_request_patch_day", "");
		if (!lastRequestDay.equals(getToday())) {
			putStringPref("key_last_request_patch_day", getToday());
			putIntPref("key_today_request_patch_times", 1);
		} else {
			int todayRequests = getIntPref("key_today_request_patch_times", 0);
			putIntPref("key_today_request_patch_times", todayRequests + 1);
		}
		if (hotSdkUpdateEngine == null) {
			hotSdkUpdateEngine = new HotSdkUpdateEngine();
			hotSdkUpdateEngine.setCallback(updateCallback);
		}
		// A null patchInfo makes the request describe the built-in version.
		hotSdkUpdateEngine.requestUpdate(patchInfo);
	}

	/**
	 * The preference helpers use TMSDKPrefer. Writes use commit(), which stores synchronously, so
	 * the counters are saved before the request goes out.
	 */
	private int getIntPref(String key, int defaultValue) {
		return context.getSharedPreferences("TMSDKPrefer", Context.MODE_PRIVATE).getInt(key,
				defaultValue);
	}

	private void putIntPref(String key, int value) {
		SharedPreferences.Editor sp = context.getSharedPreferences("TMSDKPrefer", Context.MODE_PRIVATE).edit();
		sp.putInt(key, value);
		sp.commit();
	}

	private long getLongPref(String key, long defaultValue) {
		return context.getSharedPreferences("TMSDKPrefer", Context.MODE_PRIVATE).getLong(key,
				defaultValue);
	}

	private void putLongPref(String key, long value) {
		SharedPreferences.Editor sp = context.getSharedPreferences("TMSDKPrefer", Context.MODE_PRIVATE).edit();
		sp.putLong(key, value);
		sp.commit();
	}

	private String getStringPref(String key, String defaultValue) {
		return context.getSharedPreferences("TMSDKPrefer", Context.MODE_PRIVATE).getString(key,
				defaultValue);
	}

	private void putStringPref(String key, String value) {
		SharedPreferences.Editor sp = context.getSharedPreferences("TMSDKPrefer", Context.MODE_PRIVATE).edit();
		sp.putString(key, value);
		sp.commit();
	}

	/**
	 * Example: version code 3010 with build 33 gives 3010-33, the key used for exception lists,
	 * run records and statistics.
	 */
	private String buildVersionKey(int sdkVersionCode, int buildNo) {
		return sdkVersionCode + "-" + buildNo;
	}

	private boolean patchFileExists() {
		File file = new File(getPatchFilePath());
		return file.exists();
	}

	/**
	 * Only string equality with stored day values matters to callers.
	 */
	public static String getToday() {
		Date today = new Date();
		return ((SimpleDateFormat) DATE_FORMAT_HOLDER.get()).format(today);
	}

	// Accessors used by the tasks and callbacks of this package

	public static GetHotSdkUpdateResponse setUpdateResponse(PatchManager manager, GetHotSdkUpdateResponse response) {
		manager.updateResponse = response;
		return response;
	}

	/**
	 * These bridges expose private members to package tasks and callbacks without adding any
	 * locking.
	 */
	public static PatchInfo getCurrentPatchInfo(PatchManager manager) {
		return manager.patchInfo;
	}

	public static PatchInfo setPatchInfo(PatchManager manager, PatchInfo info) {
		manager.patchInfo = info;
		return info;
	}

	public static PatchLoaderInfo doLoadPatch(PatchManager manager, Context context, PatchInfo info) {
		return manager.loadPatch(context, info);
	}

	public static String versionKeyOf(PatchManager manager, int sdkVersionCode, int buildNo) {
		return manager.buildVersionKey(sdkVersionCode, buildNo);
	}

	public static void refreshFromNetwork(PatchManager manager, Context context) {
		manager.refreshPatchFromNetwork(context);
	}

	public static void putLong(PatchManager manager, String key, long value) {
		manager.putLongPref(key, value);
	}

	public static void putString(PatchManager manager, String key, String value) {
		manager.putStringPref(key, value);
	}

	public static boolean setLoading(PatchManager manager, boolean loading) {
		manager.loading = loading;
		return loading;
	}

	public static GetHotSdkUpdateResponse getUpdateResponse(PatchManager manager) {
		return manager.updateResponse;
	}

	public static PatchInfo loadFromFile(PatchManager manager, Context context) {
		return manager.loadPatchFromFile(context);
	}

	public static List<String> getExceptionVersionList(PatchManager manager) {
		return manager.getExceptionVersions();
	}

	public static ITMAssistantDownloadClientListener getDownloadListener(PatchManager manager) {
		return manager.downloadListener;
	}

	public static Context getContext(PatchManager manager) {
		return manager.context;
	}
}
