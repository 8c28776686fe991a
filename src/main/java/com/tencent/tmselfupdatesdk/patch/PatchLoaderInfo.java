package com.tencent.tmselfupdatesdk.patch;

/**
 * The class loader of a loaded patch and the entry class found in it.
 */
public class PatchLoaderInfo {
	public ClassLoader classLoader;
	/**
	 * Found in classLoader.
	 */
	public Class<?> entryClass;
}
