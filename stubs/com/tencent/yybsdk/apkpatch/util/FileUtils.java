// Stand-in for the app-store patch library's (yybsdk.apkpatch) file helpers.
package com.tencent.yybsdk.apkpatch.util;

import java.io.File;

public class FileUtils {
    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }
}
