package crypto;

/**
 * Receives Logger's messages in place of the system log when set as Logger.sink.
 */
public interface LogSink {
    void write(String msg);

    /**
     * Like write, but with a tag as the system log uses.
     */
    void writeTagged(String tag, String msg);
}
