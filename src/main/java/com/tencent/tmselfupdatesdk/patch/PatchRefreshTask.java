/*
 * Runnable that has PatchManager refresh the patch from the network with this context.
 */
package com.tencent.tmselfupdatesdk.patch;

import android.content.Context;

public class PatchRefreshTask implements Runnable {

	public final PatchManager manager;
	public final Context context;

	public PatchRefreshTask(PatchManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		PatchManager.refreshFromNetwork(manager, context);
	}
}
