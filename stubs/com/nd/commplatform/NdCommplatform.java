package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;

/**
 * Stand-in for the 91 game-center SDK (sign-in and billing): its login answers the code, session id and uin
 * that the caller sets; it takes no payment and finds no newer version.
 */
public class NdCommplatform {

	private static final NdCommplatform INSTANCE = new NdCommplatform();

	public int loginCode;
	public String sessionId;
	public String loginUin;

	public static NdCommplatform getInstance() {
		return INSTANCE;
	}

	public void ndSetDebugMode(int mode) {
	}

	public void initial(int flag, NdAppInfo appInfo) {
	}

	public void ndSetScreenOrientation(int orientation) {
	}

	public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		listener.finishLoginProcess(loginCode);
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getLoginUin() {
		return loginUin;
	}

	/** Unpaid: no payment is taken here. */
	public int ndUniPayForCoin(String orderId, int coins, String description, Context context) {
		return -1;
	}

	public int ndEnterPlatform(int flag, Context context) {
		return 0;
	}

	public void ndAppVersionUpdate(Context context, NdCallbackListener<Integer> callback) {
		callback.callback(0, 0);
	}
}
