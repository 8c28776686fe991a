package com.tordatec.jjsjs;

public final class R$drawable {
    /**
     * Resource identifier of the app icon drawable.
     */
    public static final int app_icon=0x7f08005e;
}
