/*
 * Parses the version answer with required getters, so a missing lastVersion, updateUrl or
 * forceUpdate throws JSONException instead of defaulting as BeldelinEntity does; checkVersion
 * passes that exception on to its caller.
 */
package com.beldelin.platform.android;

import org.json.JSONException;
import org.json.JSONObject;

/** The newest version of a package as the server's JSON answer gives it. */
public class BeldelinVersionEntity {

	private final String lastVersion;
	private final String updateUrl;
	private final int forceUpdate;

	public BeldelinVersionEntity(String json) throws JSONException {
		JSONObject version = new JSONObject(json);
		lastVersion = version.getString("lastVersion");
		updateUrl = version.getString("updateUrl");
		forceUpdate = version.getInt("forceUpdate");
	}

	public String getLastVersion() {
		return lastVersion;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}
}
