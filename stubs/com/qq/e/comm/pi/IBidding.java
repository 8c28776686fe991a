// Stand-in for the ad SDK's (com.qq.e) client-side bidding calls, shared by its ad types and
// answered by the data of the ad each holds.
package com.qq.e.comm.pi;

public interface IBidding {
    AdData getBoundData();

    default int getECPM() {
        return getBoundData() == null ? -1 : getBoundData().bidECPM;
    }

    default void setBidECPM(int price) {
        getBoundData().bidECPM = price;
    }

    default void sendWinNotification(int price) {
        getBoundData().winPrice = price;
    }

    default void sendLossNotification(int price, int reason, String winnerId) {
        getBoundData().lossPrice = price;
    }
}
