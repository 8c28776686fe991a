// Stand-in for the app-store base library's (tmassistantbase) download listener.
package com.tencent.tmassistantbase.common.download;

public interface ITMAssistantDownloadClientListener {
    void onDownloadSucceed(String url, String savePath);

    void onDownloadFailed(String url, String errorMsg);
}
