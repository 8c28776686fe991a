package com.tordatec.jjsjs;

public final class R$string {
    /**
     * Resource identifier of the app name string.
     */
    public static final int app_name=0x7f0e0029;
}
