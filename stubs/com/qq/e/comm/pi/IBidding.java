// Stand-in for the ad SDK's (com.qq.e) client-side bidding calls, shared by its ad types.
package com.qq.e.comm.pi;

public interface IBidding {
    int getECPM();

    void setBidECPM(int price);

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winnerId);
}
