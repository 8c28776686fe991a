/*
 * Loads a checksum-verified patch dex off the main thread and publishes it as the manager's
 * current patch when loading succeeds. It always clears the manager's loading flag at the end, so
 * a failed load does not block later attempts through getPatchInfo.
 */
package com.tencent.tmselfupdatesdk.patch;

import android.content.Context;

import com.tencent.tmassistantbase.util.SdkLog;

public class PatchLoadTask implements Runnable {

	public final PatchManager manager;
	public final PatchInfo patchInfo;
	public final Context context;

	public PatchLoadTask(PatchManager patchManager, PatchInfo info, Context context) {
		this.manager = patchManager;
		this.patchInfo = info;
		this.context = context;
	}

	@Override
	public void run() {
		patchInfo.loaderInfo = PatchManager.doLoadPatch(manager, context, patchInfo);
		if (patchInfo.loaderInfo != null) {
			PatchManager.setPatchInfo(manager, patchInfo);
			SdkLog.d("PatchManager", "loadPatchFromFile in new thread succeed! mPatchInfo="
					+ PatchManager.getCurrentPatchInfo(manager));
		}
		PatchManager.setLoading(manager, false);
	}
}
