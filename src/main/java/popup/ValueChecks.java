package popup;

/**
 * A set of pure, stateless helpers that check integer values.
 */
public class ValueChecks {

    /**
     * Checks whether a numeric angle fits within the allowed inclusive
     * `0..360` range.
     *
     * @param angle degree value.
     * @return `true` when the angle is valid.
     */
    public static boolean isValidAngle(int angle) {
        // Both 0 and 360 count as valid.
        return angle >= 0 && angle <= 360;
    }

    /**
     * Checks whether the code is one of the values -11 to -18.
     *
     * @param code status or error integer.
     * @return `true` when the code is considered an error.
     */
    public static boolean isErrorCode(int code) {
        // Only these eight exact values count; for example -10 and -19 return false.
        return code == -11
                || code == -12
                || code == -13
                || code == -14
                || code == -15
                || code == -16
                || code == -17
                || code == -18;
    }
}
