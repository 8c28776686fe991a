// Stand-in for the ad SDK's (com.qq.e) listener of a user's complaint about an ad.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
