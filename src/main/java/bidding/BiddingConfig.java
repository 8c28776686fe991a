package bidding;

public class BiddingConfig {
    /** Client-side bidding: off unless set. */
    public static boolean enabled = false;

    /**
     * Read on every BiddingHelper.configure call, so a change applies to the next ad.
     */
    public static boolean isEnabled() {
        return enabled;
    }
}
