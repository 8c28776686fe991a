/*
 * Builds one log line from a timestamp, thread id, caller location, fixed tag, bracketed category
 * and the message, and posts it to the static handler as a Message with what = 2 and the text
 * under "msg". Nothing is sent while handler is null.
 */
package crypto;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class LogDispatcher {
    public static LogHandler handler;

    public static void send(String msg, String tag) {
        if (handler == null) {
            return;
        }
        String timestamp = Logger.getTimestamp();
        String threadTag = Logger.getThreadTag();
        String callerTag = Logger.getCallerTag(3);
        String staticTag = Logger.getStaticTag();
        String bracketString = Logger.bracketString(tag);
        Bundle bundle = new Bundle();
        bundle.putString("msg", timestamp + threadTag + callerTag + staticTag + bracketString + msg + "\n");
        Message message = new Message();
        message.setData(bundle);
        message.what = 2;
        handler.sendMessage(message);
    }

    public static class LogHandler extends Handler {
    }
}
