// Stand-in for the update server (not rebuilt): a run publishes patch files here for an SDK name;
// each request is answered, on another thread, with the newest published patch for the asking SDK
// that is newer than its version, or with a response that offers none.
package com.tencent.tmassistantbase.network;

import com.tencent.tmassistantbase.common.JceHelper;
import com.tencent.tmassistantbase.jce.GetHotSdkUpdateRequest;
import com.tencent.tmassistantbase.jce.GetHotSdkUpdateResponse;
import com.tencent.tmassistantbase.jce.Request;
import com.tencent.tmassistantbase.jce.Response;
import com.tencent.tmassistantbase.util.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateServer {
    public static final int ERROR_BAD_REQUEST = -1;

    private static final UpdateServer instance = new UpdateServer();

    private final List<Object[]> patches = new ArrayList<>();

    public static UpdateServer getInstance() {
        return instance;
    }

    /** Offers the patch file as version versionCode, build buildNo of the SDK named sdkName. */
    public synchronized void publish(String sdkName, int versionCode, int buildNo, File patch) {
        patches.add(new Object[]{sdkName, versionCode, buildNo, patch});
    }

    public synchronized void clear() {
        patches.clear();
    }

    public void receive(byte[] data, BaseNetworkEngine engine) {
        new Thread(() -> {
            byte[] answer = answer(data);
            engine.onFinish(data, answer, answer == null ? ERROR_BAD_REQUEST : 0);
        }).start();
    }

    private synchronized byte[] answer(byte[] data) {
        Request request = JceHelper.unpack(data, Request.class);
        if (request == null || request.body == null || JceHelper.unpack(request.body, GetHotSdkUpdateRequest.class) == null) {
            return null;
        }
        Request.SdkInfo sdk = request.head.sdkInfo;
        GetHotSdkUpdateResponse offer = new GetHotSdkUpdateResponse();
        offer.versionCode = sdk.versionCode;
        offer.buildNo = parse(sdk.builderNum);
        File newest = null;
        for (Object[] patch : patches) {
            int code = (Integer) patch[1];
            int build = (Integer) patch[2];
            if (patch[0].equals(sdk.name) && (code > offer.versionCode || code == offer.versionCode && build > offer.buildNo)) {
                offer.versionCode = code;
                offer.buildNo = build;
                newest = (File) patch[3];
            }
        }
        if (newest != null) {
            offer.url = newest.toURI().toString();
            offer.md5 = Md5Utils.getFileMd5(newest.getPath());
        }
        Response response = new Response();
        response.body = JceHelper.pack(offer);
        return JceHelper.pack(response);
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
