/*
 * Receives the update server's patch answer, or its error code.
 */
package com.tencent.tmselfupdatesdk.patch;

import com.tencent.tmassistantbase.jce.GetHotSdkUpdateResponse;

public interface HotSdkUpdateCallback {
	void onSuccess(GetHotSdkUpdateResponse response);

	void onFailure(int errorCode);
}
