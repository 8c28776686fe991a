// Stand-in for the app-store base library's (tmassistantbase) download client: copies what the
// address gives (a file: URL in a run here) to the path, on its own thread, and tells the listener.
package com.tencent.tmassistantbase.common.download;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class DownloadClient {
    public static void download(String url, String savePath, ITMAssistantDownloadClientListener listener) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, Paths.get(savePath), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                listener.onDownloadFailed(url, String.valueOf(e));
                return;
            }
            listener.onDownloadSucceed(url, savePath);
        }).start();
    }
}
