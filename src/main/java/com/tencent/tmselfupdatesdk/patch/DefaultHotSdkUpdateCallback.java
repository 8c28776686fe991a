/*
 * Handles the update server's answer: stores it and the time of success in PatchManager, then
 * compares the offered version with the loaded patch, or with the built-in SDK if no patch is
 * loaded. If the offer is newer, it starts a download to the patch file, and PatchManager's
 * download listener takes over from there.
 */
package com.tencent.tmselfupdatesdk.patch;

import android.text.TextUtils;

import com.tencent.tmassistantbase.common.download.DownloadClient;
import com.tencent.tmassistantbase.jce.GetHotSdkUpdateResponse;
import com.tencent.tmassistantbase.util.SdkLog;
import com.tencent.tmselfupdatesdk.entry.TMSelfUpdateManagerImpl;

/**
 * Keeps the update server's answer and downloads the patch it offers when that is newer than the
 * current one and has not failed before.
 */
public class DefaultHotSdkUpdateCallback implements HotSdkUpdateCallback {

	public final PatchManager manager;

	public DefaultHotSdkUpdateCallback(PatchManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(GetHotSdkUpdateResponse response) {
		PatchManager.setUpdateResponse(manager, response);
		PatchManager.putLong(manager, "key_last_request_patch_success_time", System.currentTimeMillis());
		PatchInfo current = PatchManager.getCurrentPatchInfo(manager);
		TMSelfUpdateManagerImpl builtIn = TMSelfUpdateManagerImpl.getInstance();
		int versionCode = current != null ? current.sdkVersionCode : builtIn.getSDKVersionCode();
		int buildNo = current != null ? current.buildNo : builtIn.getSDKBuildNo();
		// Version codes decide first and build numbers only on a tie: against 3010 build 33, 3010
		// build 34 is newer and 3009 build 99 is not.
		boolean newer = response.versionCode > versionCode
				|| (response.versionCode == versionCode && response.buildNo > buildNo);
		String key = PatchManager.versionKeyOf(manager, response.versionCode, response.buildNo);
		// An empty md5, an older or equal version, or a key already on the exception list means no
		// download.
		if (TextUtils.isEmpty(response.md5) || !newer || PatchManager.getExceptionVersionList(manager).contains(key)) {
			SdkLog.d("PatchManager", "no newer patch to download: " + key);
			return;
		}
		PatchManager.putString(manager, "key_patch_md5", response.md5);
		// Falls back to the manager's patchUrl when the answer has no url.
		String url = TextUtils.isEmpty(response.url) ? manager.patchUrl : response.url;
		SdkLog.d("PatchManager", "downloading patch " + key + " from " + url);
		DownloadClient.download(url, manager.getPatchFilePath(), PatchManager.getDownloadListener(manager));
	}

	@Override
	public void onFailure(int errorCode) {
		SdkLog.e("PatchManager", "request patch failed. errorCode=" + errorCode);
	}
}
