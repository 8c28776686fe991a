package com.tencent.tmselfupdatesdk.entry;

/**
 * The SDK's entry class, which a patch must hold too; this one answers for the built-in SDK.
 */
public class TMSelfUpdateManagerImpl {
	private static final TMSelfUpdateManagerImpl instance = new TMSelfUpdateManagerImpl();

	public static TMSelfUpdateManagerImpl getInstance() {
		return instance;
	}

	public String getSDKName() {
		return "selfUpdate";
	}

	public String getSDKVersionName() {
		return "3.0.1";
	}

	public int getSDKVersionCode() {
		// Compared with the server's versionCode, together with build 33, while no patch is
		// loaded.
		return 3010;
	}

	public int getSDKBuildNo() {
		return 33;
	}
}
