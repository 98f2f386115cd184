/*
 * Holds the package-wide debug flag, which init and thirdPartyLogin set and which gates logd, plus
 * device-id and JSON-joining helpers.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class BeldelinUtil {

	static boolean debug;

	public static String getLocalDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void logd(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	/** Items of the form key":"value joined into one JSON object. */
	public static String listToJson(List list) {
		// Adds no quoting or escaping: ["a\":\"1", "b\":\"2"] gives {"a":"1","b":"2"}, and an
		// empty list gives {""}.
		return "{\"" + TextUtils.join("\",\"", list) + "\"}";
	}
}
