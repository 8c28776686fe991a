// Stand-in for the app-store base library's (tmassistantbase) SDK configuration.
package com.tencent.tmassistantbase.common;

public class SdkConfig {
    public static boolean debug = false;
}
