/*
 * Sends every account, version, server-list, ad and order call as a form POST to the base URL read
 * from the system property beldelin.server on each request, then returns or parses the response
 * body. Each request carries the shared gameId, language, serverId and userId fields ahead of its
 * own parameters. init and initServer set the first three. A successful account call (retCode 0)
 * stores the user whose id later requests carry, so a login or registration must come first for
 * purchase or order to name a user. purchase keeps its listener in a static field, and order,
 * purchaseClose and answer all report to whichever listener was set last, or to no one if none was
 * set.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The Beldelin SDK: accounts, version check, server list, ad referrer and payment, all answered by the
 * Beldelin platform server, whose address is the setting (system property) "beldelin.server".
 */
public class Beldelin {

	private static final String TAG = "com.beldelin.platform.android.Beldelin";

	/**
	 * Set by user() only when retCode is 0 and left null before that, in which case uri sends an
	 * empty userId; it is public and writable, so it can also be set directly.
	 */
	public static BeldelinEntity BELDELIN_USER_ENTITY;
	/**
	 * PaymentTest checks that this is the title of the question shown when the back key is pressed
	 * on the payment page.
	 */
	public static String NOTICE_LANAGE_1 = "Leave the payment page?";
	public static String NOTICE_LANAGE_2 = "Yes";
	public static String NOTICE_LANAGE_3 = "No";

	/**
	 * These start empty rather than null, so requests made before init or initServer send empty
	 * fields instead of the text "null".
	 */
	private static String language = "";
	private static String gameId = "";
	private static String serverId = "";
	/**
	 * Set by each purchase and never cleared, so a later purchase replaces the earlier listener.
	 */
	private static PurchaseListener purchaseListener;

	public interface RegistListener {
		void onComplete(int retCode, String msg, BeldelinEntity entity);
	}

	public interface PurchaseListener {
		void onComplete(int retCode, String msg);
	}

	/**
	 * Only language, gameId and the debug flag are kept; appKey, appSecret and channelId play no
	 * part in any request.
	 */
	public static void init(String language, String gameId, String appKey, String appSecret, String channelId,
			boolean debug) {
		Beldelin.language = language;
		Beldelin.gameId = gameId;
		BeldelinUtil.debug = debug;
	}

	/**
	 * Throws JSONException when the answer lacks lastVersion, updateUrl or forceUpdate, for
	 * example an error answer that holds only retCode and msg.
	 */
	public static BeldelinVersionEntity checkVersion(String packageName) throws Exception {
		return new BeldelinVersionEntity(post("version", "package", packageName));
	}

	/**
	 * The entity is returned whatever its retCode, so the caller must check getRetCode; a failed
	 * login keeps the previous current user.
	 */
	public static BeldelinEntity login(Context context, String account, String password) throws Exception {
		return user(post("login", "account", account, "password", password));
	}

	public static BeldelinEntity regist(Context context, String account, String password) throws Exception {
		return user(post("regist", "account", account, "password", password));
	}

	public static BeldelinEntity autoRegist(Context context, String deviceId) throws Exception {
		return user(post("autoRegist", "deviceId", deviceId));
	}

	public static BeldelinEntity bind(Context context, String account, String password, String deviceId)
			throws Exception {
		return user(post("bind", "account", account, "password", password, "deviceId", deviceId));
	}

	/**
	 * Unlike the other account calls, this one does not throw: any network or JSON failure reaches
	 * the listener as retCode -1 with the exception text and a null entity, and a missing msg
	 * gives "".
	 */
	public static void thirdPartyLogin(Context context, String checkSign, String cpid, boolean debug,
			RegistListener listener) {
		BeldelinUtil.debug = debug;
		try {
			String json = post("thirdPartyLogin", "checkSign", checkSign, "cpid", cpid);
			BeldelinEntity entity = user(json);
			listener.onComplete(entity.getRetCode(), new JSONObject(json).optString("msg"), entity);
		} catch (Exception e) {
			listener.onComplete(-1, e.toString(), null);
		}
	}

	/**
	 * The body is returned raw, unparsed and unchecked.
	 */
	public static String getServerListJson(Context context) throws Exception {
		return post("serverList");
	}

	/**
	 * From here on, serverId goes into every request, including the payment page URL.
	 */
	public static void initServer(String regionId) {
		serverId = regionId;
	}

	/**
	 * The device id is Settings.Secure.ANDROID_ID; the server's answer is ignored, but a failed
	 * connection throws.
	 */
	public static void initAd(Context context, String packageName, String referrer) throws Exception {
		post("ad", "deviceId", BeldelinUtil.getLocalDeviceId(context), "package", packageName, "referrer", referrer);
	}

	/** Shows the server's payment page for the current user and server; the listener hears the answers. */
	public static void purchase(Context context, String extra, PurchaseListener listener) {
		purchaseListener = listener;
		// uri puts its shared fields before extra, so the URL reads
		// base/pay?gameId=…&language=…&serverId=2&userId=42&extra=.
		String url = uri("pay", "extra", extra).toString();
		BeldelinUtil.logd(TAG, "purchase:" + url);
		new BeldeLinDialog(context, url).show();
	}

	public static void purchaseClose(String msg) {
		answer(-1, msg);
	}

	/**
	 * These channel helpers differ only in the channel name and the parameters they send; none
	 * uses its context, and each posts on the calling thread.
	 */
	public static void googlePlayPurchase(Context context, String goodsId) {
		order("channel", "googleplay", "goodsId", goodsId);
	}

	public static void tStorePurchase(Context context, String appId, String goodsId) {
		order("channel", "tstore", "appId", appId, "goodsId", goodsId);
	}

	public static void twMobilePurchase(Context context, String goodsId) {
		order("channel", "twmobile", "goodsId", goodsId);
	}

	public static void kTPurchase(Context context, String appId, String goodsId) {
		order("channel", "kt", "appId", appId, "goodsId", goodsId);
	}

	public static void alipayPurchase(Context context, String goodsName, String price) {
		order("channel", "alipay", "goodsName", goodsName, "price", price);
	}

	public static void paypalPurchase(Context context, String goodsName, String price) {
		order("channel", "paypal", "goodsName", goodsName, "price", price);
	}

	/** Orders through the Beldelin server for the current user and server; its answer goes to the listener. */
	public static void order(String... params) {
		try {
			// retCode is required (getInt throws if it is absent), which turns the answer into -1
			// with the exception text just like a network failure; msg is optional.
			JSONObject answer = new JSONObject(post("order", params));
			answer(answer.getInt("retCode"), answer.optString("msg"));
		} catch (Exception e) {
			answer(-1, e.toString());
		}
	}

	/**
	 * Public so that BillingReceiver can pass Google Play response codes straight to the listener.
	 */
	public static void answer(int retCode, String msg) {
		BeldelinUtil.logd(TAG, "answer:" + retCode + ":" + msg);
		if (purchaseListener != null) {
			purchaseListener.onComplete(retCode, msg);
		}
	}

	private static BeldelinEntity user(String json) throws Exception {
		BeldelinEntity entity = new BeldelinEntity(json);
		// A non-zero retCode leaves the current user unchanged.
		if (entity.getRetCode() == 0) {
			BELDELIN_USER_ENTITY = entity;
		}
		return entity;
	}

	/**
	 * params are key, value pairs, so an odd count throws at params[i + 1]; ("order", "channel",
	 * "kt", "goodsId", "g1") ends the query with &userId=…&channel=kt&goodsId=g1.
	 */
	private static Uri uri(String path, String... params) {
		// When the property is unset, string concatenation yields "null/path".
		Uri.Builder uri = Uri.parse(System.getProperty("beldelin.server") + "/" + path).buildUpon()
				.appendQueryParameter("gameId", gameId)
				.appendQueryParameter("language", language)
				.appendQueryParameter("serverId", serverId)
				.appendQueryParameter("userId", BELDELIN_USER_ENTITY == null ? "" : BELDELIN_USER_ENTITY.getUserId());
		for (int i = 0; i < params.length; i += 2) {
			uri.appendQueryParameter(params[i], params[i + 1]);
		}
		return uri.build();
	}

	private static String post(String path, String... params) throws IOException {
		// The URL holds only base/path; uri builds the fields again, but here only its encoded
		// query is used, as the request body.
		HttpURLConnection connection = (HttpURLConnection) new URL(
				System.getProperty("beldelin.server") + "/" + path).openConnection();
		connection.setDoOutput(true);
		// getEncodedQuery keeps the percent-encoding, so the body is an ordinary urlencoded form;
		// on a non-2xx status, HttpURLConnection's getInputStream throws IOException.
		connection.getOutputStream().write(uri(path, params).getEncodedQuery().getBytes("UTF-8"));
		// With the \A delimiter, next() returns the whole body as one token; an empty body has no
		// token, hence "".
		Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
		String json = answer.hasNext() ? answer.next() : "";
		BeldelinUtil.logd(TAG, path + ":" + json);
		return json;
	}
}
