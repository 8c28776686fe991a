// Stand-in for the ad SDK's (com.qq.e) listener of a native express ad's video.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * This stub's view calls only init, ready, start and page open.
 */
public interface NativeExpressMediaListener {
    void onVideoInit(NativeExpressADView adView);

    void onVideoLoading(NativeExpressADView adView);

    void onVideoReady(NativeExpressADView adView, long videoDuration);

    void onVideoStart(NativeExpressADView adView);

    void onVideoPause(NativeExpressADView adView);

    void onVideoComplete(NativeExpressADView adView);

    void onVideoError(NativeExpressADView adView, AdError adError);

    void onVideoPageOpen(NativeExpressADView adView);

    void onVideoPageClose(NativeExpressADView adView);

    void onVideoCached(NativeExpressADView adView);
}
