package com.tencent.tmselfupdatesdk.patch;

/**
 * A hot patch of the SDK: its file, the SDK version it carries and, once loaded, its loader.
 */
public class PatchInfo {
	public boolean hasException;
	public boolean rolledBack;
	public String sdkName;
	public String sdkVersionName;
	public int sdkVersionCode;
	/**
	 * Compared only when sdkVersionCode ties with the server's versionCode.
	 */
	public int buildNo;
	public String dexPath;
	public String optimizedDir;
	public String libraryPath;
	/**
	 * Null until the patch is loaded.
	 */
	public PatchLoaderInfo loaderInfo;

	@Override
	public String toString() {
		return "PatchInfo{" + sdkName + " " + sdkVersionName + " (" + sdkVersionCode + "-" + buildNo + "), dexPath="
				+ dexPath + ", hasException=" + hasException + ", rolledBack=" + rolledBack + "}";
	}
}
