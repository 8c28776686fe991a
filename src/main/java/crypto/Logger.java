/*
 * Static logging front end plus big-endian byte packing helpers. Each log method checks level
 * (debug needs 2, info 1, the handler variants 0), then writes through sink if one is set. The
 * handler variants also pass the text to LogDispatcher.send, which formats it with the tag helpers
 * here and posts it to an Android Handler. Exceptions thrown inside logging are swallowed, so a
 * failed log call never reaches the caller. The read and write helpers store integers most
 * significant byte first at a given offset.
 */
package crypto;

import java.io.PrintWriter;
import java.io.StringWriter;

import p0.TimeUtil;

public class Logger {
    /**
     * Consulted only when sink is null.
     */
    public static boolean enabled = false;
    /**
     * Threshold compared with each method's required level; with the default 1, info and handler
     * logs pass and debug calls are dropped.
     */
    public static int level = 1;
    public static LogSink sink = null;

    public static String getBuildDate() {
        return "2017/08/17 18:22:06";
    }

    public static void logDebug(String tag, String msg) {
        try {
            if (level >= 2) {
                if (sink != null) {
                    sink.writeTagged(tag, msg);
                } else if (enabled) {
                    String prefix = "wlogin_sdk" + getCallerTag(2);
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag);
                    sb.append(":");
                    sb.append(msg);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Renders the full stack trace into a string and routes it through logWithHandler under the
     * tag "exception", so it reaches both sink and dispatcher whenever level is at least 0.
     */
    public static void logException(Exception exc, String category) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, true);
        exc.printStackTrace(printWriter);
        printWriter.flush();
        stringWriter.flush();
        logWithHandler("exception", stringWriter.toString(), category);
    }

    public static void logInfo(String msg) {
        try {
            if (level >= 1) {
                if (sink != null) {
                    sink.write(msg);
                } else if (enabled) {
                    String prefix = "wlogin_sdk" + getCallerTag(2);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as logInfo, but the message is also forwarded to LogDispatcher.send with category as
     * the bracketed tag.
     */
    public static void logInfoWithHandler(String msg, String category) {
        try {
            if (level >= 1) {
                if (sink != null) {
                    sink.write(msg);
                } else if (enabled) {
                    String prefix = "wlogin_sdk" + getCallerTag(2);
                }
                LogDispatcher.send(msg, category);
            }
        } catch (Exception e) {
        }
    }

    public static void logWithHandler(String tag, String msg, String category) {
        try {
            if (level >= 0) {
                if (sink != null) {
                    sink.writeTagged(tag, msg);
                } else if (enabled) {
                    String prefix = "wlogin_sdk" + getCallerTag(2);
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag);
                    sb.append(":");
                    sb.append(msg);
                }
                LogDispatcher.send(tag + ":" + msg, category);
            }
        } catch (Exception e) {
        }
    }

    public static long getCurrentTime() {
        return TimeUtil.currentTime();
    }

    /**
     * Math.random() is below 1, so truncation yields 0 to Integer.MAX_VALUE - 1 and never a
     * negative value.
     */
    public static int randomInt() {
        return (int) (Math.random() * Integer.MAX_VALUE);
    }

    public static int readInt(byte[] buf, int offset) {
        int b0 = buf[offset];
        int b1 = buf[offset + 1];
        int b2 = buf[offset + 2];
        int b3 = buf[offset + 3];
        // Array bytes are sign-extended when widened, so the lower three are masked to 8 bits; the
        // top byte needs no mask because shifting by 24 drops its extension bits. Example: bytes
        // 12 34 56 78 give 0x12345678.
        return (((b0 << 24) & 0xFFFFFFFF) | ((b1 << 16) & 0xFF0000)) | ((b2 << 8) & 0xFF00) | ((b3 << 0) & 0xFF);
    }

    public static int readShort(byte[] buf, int offset) {
        int b0 = buf[offset];
        int b1 = buf[offset + 1];
        // Result is unsigned, 0 to 65535; bytes FF 01 give 0xFF01 = 65281.
        return ((b0 << 8) & 0xFF00) | ((b1 << 0) & 0xFF);
    }

    public static String bracketString(String str) {
        if (str == null) {
            return "[]";
        }
        return "[" + str + "]";
    }

    public static String getCallerTag(int depth) {
        if (depth < 0) {
            return "";
        }
        try {
            // Index 0 is this method and 1 its caller, so logInfo passes 2 to name the code that
            // called logInfo, and LogDispatcher.send passes 3 to skip itself and the logging
            // method. An index past the stack end is caught and yields an empty string.
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[depth];
            return "[" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + "]";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getStaticTag() {
        return "[5]";
    }

    public static String getThreadTag() {
        return "[" + Thread.currentThread().getId() + "]";
    }

    public static String getTimestamp() {
        try {
            return "[" + System.currentTimeMillis() + "]";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Decodes data with the platform default charset and keeps the first head and last tail
     * characters around "***"; e.g. "abcdefgh" with head 2 and tail 3 gives "ab***fgh". If head +
     * tail exceeds the length, only "***" is returned.
     */
    public static String maskSecret(byte[] data, int head, int tail) {
        if (data == null) {
            return "null";
        }
        String str = new String(data);
        if (head + tail > str.length()) {
            return "***";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str.substring(0, head));
        sb.append("***");
        sb.append(str.substring(str.length() - tail));
        return sb.toString();
    }

    public static int readUnsignedByte(byte[] buf, int offset) {
        return buf[offset] & 255;
    }

    public static void writeByte(byte[] buf, int offset, int value) {
        buf[offset + 0] = (byte) (value >> 0);
    }

    /**
     * Writes the low 32 bits of value big-endian into buf[offset..offset+3]; writeShort and
     * writeLong do the same for 2 and 8 bytes.
     */
    public static void writeInt(byte[] buf, int offset, int value) {
        buf[offset + 3] = (byte) (value >> 0);
        buf[offset + 2] = (byte) (value >> 8);
        buf[offset + 1] = (byte) (value >> 16);
        buf[offset + 0] = (byte) (value >> 24);
    }

    public static void writeShort(byte[] buf, int offset, int value) {
        buf[offset + 1] = (byte) (value >> 0);
        buf[offset + 0] = (byte) (value >> 8);
    }

    public static long readLong(byte[] buf, int offset) {
        long b0 = buf[offset];
        long b1 = buf[offset + 1];
        long b2 = buf[offset + 2];
        long b3 = buf[offset + 3];
        long b4 = buf[offset + 4];
        long b5 = buf[offset + 5];
        long b6 = buf[offset + 6];
        long b7 = buf[offset + 7];
        // Each widened byte is masked to its own 8-bit lane, so sign extension of one byte cannot
        // spill into higher lanes.
        return ((((((( (0 | (b0 << 56)) & 0xFF00000000000000L) | ((b1 << 48) & 0xFF000000000000L)) | ((b2 << 40) & 0xFF0000000000L) ) |  ((b3 << 32) & 0xFF00000000L) ) | ((b4 << 24) & 0xFF000000L) ) | ((b5 << 16) & 0xFF0000L)) | ((b6 << 8) & 0xFF00L) ) | ((b7 << 0) & 0xFFL);
    }

    public static void writeLong(byte[] buf, int offset, long value) {
        buf[offset + 7] = (byte) (value >> 0);
        buf[offset + 6] = (byte) (value >> 8);
        buf[offset + 5] = (byte) (value >> 16);
        buf[offset + 4] = (byte) (value >> 24);
        buf[offset + 3] = (byte) (value >> 32);
        buf[offset + 2] = (byte) (value >> 40);
        buf[offset + 1] = (byte) (value >> 48);
        buf[offset + 0] = (byte) (value >> 56);
    }

    /**
     * Only the low 32 bits of value are stored, exactly as writeInt would store (int) value.
     */
    public static void writeLongAsInt(byte[] buf, int offset, long value) {
        buf[offset + 3] = (byte) (value >> 0);
        buf[offset + 2] = (byte) (value >> 8);
        buf[offset + 1] = (byte) (value >> 16);
        buf[offset + 0] = (byte) (value >> 24);
    }
}
