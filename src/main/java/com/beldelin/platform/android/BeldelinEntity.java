/*
 * Parses a server answer into uname, userId and retCode with optional getters, so missing fields
 * become "" or 0 (an answer without retCode reads as success), while a body that is not a JSON
 * object throws JSONException.
 */
package com.beldelin.platform.android;

import org.json.JSONException;
import org.json.JSONObject;

/** A Beldelin account as the server's JSON answer gives it. */
public class BeldelinEntity {

	private final String uname;
	private final String userId;
	private final int retCode;

	public BeldelinEntity(String json) throws JSONException {
		JSONObject entity = new JSONObject(json);
		uname = entity.optString("uname");
		userId = entity.optString("userId");
		retCode = entity.optInt("retCode");
	}

	public String getUname() {
		return uname;
	}

	public String getUserId() {
		return userId;
	}

	public int getRetCode() {
		return retCode;
	}
}
