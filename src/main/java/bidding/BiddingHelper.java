package bidding;

import com.qq.e.comm.pi.IBidding;

public class BiddingHelper {
    /**
     * With bidding on, tells the ad that it won at its own eCPM.
     */
    public static void configure(IBidding ad) {
        if (BiddingConfig.isEnabled()) {
            // With bidding off, the ad gets no win notification.
            ad.sendWinNotification(ad.getECPM());
        }
    }
}
