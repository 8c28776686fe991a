/*
 * Takes the result of the patch download: on success PatchManager loads the patch from its file
 * with the manager's context, and on failure the error is only logged.
 */
package com.tencent.tmselfupdatesdk.patch;

import com.tencent.tmassistantbase.common.download.ITMAssistantDownloadClientListener;
import com.tencent.tmassistantbase.util.SdkLog;

/**
 * Loads a downloaded patch; a failed download leaves the state as it was.
 */
public class DownloadClientListener implements ITMAssistantDownloadClientListener {

	public final PatchManager manager;

	public DownloadClientListener(PatchManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDownloadSucceed(String url, String savePath) {
		SdkLog.d("PatchManager", "patch downloaded to " + savePath);
		// savePath is only logged, and loadFromFile takes no path.
		PatchManager.loadFromFile(manager, PatchManager.getContext(manager));
	}

	@Override
	public void onDownloadFailed(String url, String errorMsg) {
		SdkLog.e("PatchManager", "patch download failed: " + url + " " + errorMsg);
	}
}
