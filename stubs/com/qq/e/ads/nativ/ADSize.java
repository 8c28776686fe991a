// Stand-in for the ad SDK's (com.qq.e) requested ad size; -2 asks for the height that fits.
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
