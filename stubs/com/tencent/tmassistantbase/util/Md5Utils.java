// Stand-in for the app-store base library's (tmassistantbase) MD5 helpers: real MD5, as hex.
package com.tencent.tmassistantbase.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /** The file's MD5 in hex, or null when it can't be read. */
    public static String getFileMd5(String path) {
        try {
            return toHexString(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(path))));
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
