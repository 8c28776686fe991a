package com.tencent.tmselfupdatesdk.util;

import com.tencent.tmassistantbase.util.SdkLog;

import java.util.Arrays;

/**
 * Reports an event of the SDK, with its values, to the SDK log.
 */
public class StatReporter {
	public static void report(String event, boolean realTime, String... values) {
		// realTime only changes the log text. Example: report("x", true, "a") logs "x (real time)
		// [a]".
		SdkLog.d("StatReporter", event + (realTime ? " (real time) " : " ") + Arrays.toString(values));
	}
}
