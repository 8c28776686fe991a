package util;

/**
 * screenWidth stays 0 until BaseApplication.onCreate has run.
 */
public class DisplayUtil {
    /**
     * The display's width in pixels, set by BaseApplication on create.
     */
    public static int screenWidth;
}
