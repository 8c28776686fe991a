package policy;

import com.qq.e.comm.managers.GDTAdSdk;

public class AdPolicy {
    /**
     * Whether a reward video is shown before a reward: while the ad SDK is started.
     */
    public static boolean shouldShowRewardVideo() {
        // Read on each call, so it turns true once the SDK has started.
        return GDTAdSdk.isStarted();
    }
}
