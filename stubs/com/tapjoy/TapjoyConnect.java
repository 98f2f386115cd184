package com.tapjoy;

import android.content.Context;

/** Stand-in for Tapjoy's ad SDK: it only records the connect. */
public class TapjoyConnect {

	public static String appId;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		TapjoyConnect.appId = appId;
	}
}
