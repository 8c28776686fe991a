package p0;

public class TimeUtil {
    /**
     * The clock's time in milliseconds.
     */
    public static long currentTime() {
        // Wall-clock time, which can jump when the system clock is changed.
        return System.currentTimeMillis();
    }
}
