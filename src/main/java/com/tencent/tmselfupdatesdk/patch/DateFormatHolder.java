package com.tencent.tmselfupdatesdk.patch;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The day format of PatchManager.getToday, one per thread.
 */
public class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected SimpleDateFormat initialValue() {
		// SimpleDateFormat is not thread-safe, so each thread gets its own. Example: 20240105
		// style days.
		return new SimpleDateFormat("yyyyMMdd", Locale.US);
	}
}
