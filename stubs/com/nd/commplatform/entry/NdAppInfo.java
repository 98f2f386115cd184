package com.nd.commplatform.entry;

import android.content.Context;

/** Stand-in for the 91 SDK's app settings. */
public class NdAppInfo {

	public void setAppId(int appId) {
	}

	public void setAppKey(String appKey) {
	}

	public void setCtx(Context ctx) {
	}
}
