/*
 * Runnable that stores today's date under the patch's version key in SettingStore and then reports
 * a runPatchSuccess event with that key and the entry.
 */
package com.tencent.tmselfupdatesdk.patch;

import com.tencent.tmassistantbase.common.SettingStore;
import com.tencent.tmselfupdatesdk.util.StatReporter;

/**
 * Records that a patch ran today and reports it.
 */
public class PatchSuccessRecorder implements Runnable {

	public final PatchManager manager;
	public final String today;
	public final PatchInfo info;
	public final String entry;

	public PatchSuccessRecorder(PatchManager manager, String today, PatchInfo info, String entry) {
		this.manager = manager;
		this.today = today;
		this.info = info;
		this.entry = entry;
	}

	@Override
	public void run() {
		String key = PatchManager.versionKeyOf(manager, info.sdkVersionCode, info.buildNo);
		// Overwrites any earlier date, so the key holds the latest day recorded.
		SettingStore.getInstance().putString(key, today);
		StatReporter.report("runPatchSuccess", true, key, entry);
	}
}
