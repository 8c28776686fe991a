/*
 * Asks the server whether a newer hot SDK build exists and hands the decoded answer to a callback.
 * requestUpdate describes the running build in the request head and sends it. The network base
 * class later calls onFinish, which unpacks the envelope and then the body, and reports either
 * success or a failure code. With no callback set when the reply arrives, the result is dropped.
 */
package com.tencent.tmselfupdatesdk.patch;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmassistantbase.common.JceHelper;
import com.tencent.tmassistantbase.jce.GetHotSdkUpdateRequest;
import com.tencent.tmassistantbase.jce.GetHotSdkUpdateResponse;
import com.tencent.tmassistantbase.jce.Request;
import com.tencent.tmassistantbase.jce.Response;
import com.tencent.tmassistantbase.network.BaseNetworkEngine;
import com.tencent.tmassistantbase.util.SdkLog;

public class HotSdkUpdateEngine extends BaseNetworkEngine {

	public HotSdkUpdateCallback callback;

	public void setCallback(HotSdkUpdateCallback callback) {
		this.callback = callback;
	}

	/**
	 * With no usable patch (null, marked failed, or rolled back), the head carries the fixed
	 * built-in identity. Otherwise it carries the loaded patch's name, version name, version code
	 * and build number, with the build number turned into a string.
	 */
	public void requestUpdate(PatchInfo info) {
		GetHotSdkUpdateRequest req = new GetHotSdkUpdateRequest();
		Request jceReq = JceHelper.buildRequest(req);
		if (info == null || info.hasException || info.rolledBack) {
			jceReq.head.sdkInfo.name = "selfUpdate";
			jceReq.head.sdkInfo.versionName = "3.0.1";
			jceReq.head.sdkInfo.versionCode = 3010;
			jceReq.head.sdkInfo.builderNum = "33";
		} else {
			jceReq.head.sdkInfo.name = info.sdkName;
			jceReq.head.sdkInfo.versionName = info.sdkVersionName;
			jceReq.head.sdkInfo.versionCode = info.sdkVersionCode;
			jceReq.head.sdkInfo.builderNum = info.buildNo + "";
		}
		SdkLog.d("GetHotSdkUpdate", "发送更新请求：\n" + "name:" + jceReq.head.sdkInfo.name + "\n"
				+ "versionName:" + jceReq.head.sdkInfo.versionName + "\n" + "versionCode:"
				+ jceReq.head.sdkInfo.versionCode + "\n" + "buildNum:" + jceReq.head.sdkInfo.builderNum);
		send(JceHelper.packRequest(jceReq));
	}

	@Override
	public void onFinish(byte[] stData, byte[] response, int errorCode) {
		SdkLog.d("GetHotSdkUpdate", "GetHotSdkUpdateEngine onFinish enter. errorCode="
				+ errorCode);
		// Transport failures pass the engine's own errorCode to the callback unchanged.
		if (response == null || errorCode != 0) {
			SdkLog.e("GetHotSdkUpdate",
					"onFinished errorCode = " + errorCode + " response = " + response);
			if (callback != null) {
				callback.onFailure(errorCode);
			}
			return;
		}

		Response jceResp = JceHelper.unpackResponse(response);

		// An envelope that fails to unpack or has no body is reported as -10087. This is kept
		// apart from the -10086 used below when the body does not decode to
		// GetHotSdkUpdateResponse.
		if (null == jceResp || jceResp.body == null) {
			if (callback != null) {
				callback.onFailure(-10087);
			}
			SdkLog.e("GetHotSdkUpdate",
					"GetHotSdkUpdateEngine. unpackPackage error! jceResp is null!");
			return;
		}
		SdkLog.d("GetHotSdkUpdate", "jceResp.body.length=" + jceResp.body.length);

		JceStruct resp = JceHelper.unpackBody(jceResp.body, GetHotSdkUpdateResponse.class);
		if (resp == null || !(resp instanceof GetHotSdkUpdateResponse)) {
			SdkLog.e("GetHotSdkUpdate",
					"GetHotSdkUpdateEngine. unpageageJceResponse error! jceResponse is null!");
			if (callback != null) {
				callback.onFailure(-10086);
			}
			return;
		}

		if (callback != null) {
			callback.onSuccess((GetHotSdkUpdateResponse) resp);
		}
	}
}
