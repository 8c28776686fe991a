package listeners;

public class AdListeners {
    /**
     * Callbacks that carry the outcome of a reward video.
     */
    public interface RewardVideoListener {
        /** Boolean true when the video was watched to its end. */
        void onRewardVideoGG(Object isSuccess);

        /** The SDK's reward details. */
        void onRewardVideoGG_Detail(Object detail);
    }
}
