/*
 * Wraps the NdCommplatform singleton for the 91 channel. init configures it with the app id, key
 * and context and fixes the screen orientation, and the other calls use that same singleton. login
 * opens the platform login. On success it packs appid, session token and uin into a string for
 * Beldelin.thirdPartyLogin; every other result goes to the listener as -101. purchase, enterCenter
 * and checkVersion forward straight to the platform.
 */
package com.beldelin.platform.android.gamecenter.nd91;

import android.content.Context;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;

import java.util.ArrayList;
import java.util.List;

public class Nd91Sdk {

	private static final String TAG = "com.beldelin.platform.android.gamecenter.nd91.Nd91Sdk";

	public static void init(Context context, String appId, String appKey,boolean debug) {
		if (debug) {
			// Debug mode is only switched on when debug is true. Nothing here switches it off.
			NdCommplatform.getInstance().ndSetDebugMode(0);
		}
		final NdAppInfo appInfo = new NdAppInfo();
		// A non-numeric appId makes Integer.parseInt throw NumberFormatException before initial is
		// ever called.
		appInfo.setAppId(Integer.parseInt(appId));
		appInfo.setAppKey(appKey);	//该接口在进行91渠道接入时使用
		appInfo.setCtx(context);
		NdCommplatform.getInstance().initial(0, appInfo);
		// 指定游戏横竖屏
		NdCommplatform.getInstance().ndSetScreenOrientation(1);

	}

	public static void login(final Context context, final String appId, final boolean debug,final Beldelin.RegistListener registListener) {
		NdCommplatform.getInstance().ndLogin(context ,
				new NdMiscCallbackListener.OnLoginProcessListener() {

					@Override
					public void finishLoginProcess(int code) {
						// Code 0 goes on to the server-side third-party login. -102 and any
						// unlisted code report the failure message (登录失败), and -12 reports the
						// cancel message (取消登录). Every failure branch passes -101 and null data.
						switch (code) {
						case 0:

							// 获取SessionId(此处不使用callback返回，而采用查询接口)
							String sessionId = NdCommplatform.getInstance()
									.getSessionId();
							String uin = NdCommplatform.getInstance()
									.getLoginUin();
							List list = new ArrayList();
							// Each entry already carries its key, separator and value, and
							// listToJson turns the list into the check string. For example, appId
							// "123" gives the entry appid":"123.
							list.add("appid\":\"" + appId);
							list.add("token\":\"" + sessionId);
							list.add("uid\":\"" + uin);
							String checkSign = BeldelinUtil.listToJson(list);
							String cpid = "91";
							Beldelin.thirdPartyLogin(context, checkSign, cpid, debug, registListener);	
							break;
						case -102:
							registListener.onComplete(
									-101, "登录失败", null);
							break;
						case -12:
							registListener.onComplete(
									-101, "取消登录", null);
							break;
						default:
							registListener.onComplete(
									-101, "登录失败", null);					
						}
					}
				});
	}

	/**
	 * 91平台充值
	 * @param context
	 * @param orderId 订单号
	 */
	public static void purchase(Context context,String orderId){
		NdCommplatform.getInstance().ndUniPayForCoin(orderId, 0, null, context);
	}
	
	/**
	 * 进入91平台中心
	 * @param context
	 */
	public static void enterCenter(Context context){
		NdCommplatform.getInstance().ndEnterPlatform(0, context);
	}
	
	
	//==========================检查版本=========================================
	
	/**
	 * 检查版本
	 * 
	 * @param context
	 * @param callback
	 */
	public static void checkVersion(Context context,NdCallbackListener<Integer> callback){
		// The caller's callback receives the platform's update result unchanged.
		NdCommplatform.getInstance().ndAppVersionUpdate(context, callback);
	}
	
	/**
	 * 检查版本
	 * @param context
	 */
	public static void checkVersion(Context context){
		// Uses a callback that checks for code 0 but takes no action for any value of t.
		NdCommplatform.getInstance().ndAppVersionUpdate(context, new NdCallbackListener<Integer>() {
			@Override
			public void callback(int code, Integer t) {
				if(code==0){
					switch (t) {
					default:
						break;
					}
				}
				
			}
		});
	}
}
