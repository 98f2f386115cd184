/*
 * Checks the 91 login path: NdCommplatform's public fields fix the code, session id and uin its
 * login answers with, and login() records each listener call as retCode:msg:userId in heard.
 */
package com.beldelin.platform.android.gamecenter.nd91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldelin.platform.android.Beldelin;
import com.nd.commplatform.NdCommplatform;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import th.in.siamgame.ggplay.sk.AppTest;

public class Nd91SdkTest extends AppTest {

	private final List<String> heard = new ArrayList<>();

	private void login(int code) {
		NdCommplatform.getInstance().loginCode = code;
		Nd91Sdk.login(activity, "100", true, (retCode, msg, entity) ->
				heard.add(retCode + ":" + msg + ":" + (entity == null ? null : entity.getUserId())));
	}

	@Test
	public void a91LoginLogsIntoTheSameBeldelinAccountEachTime() {
		NdCommplatform.getInstance().sessionId = "session";
		NdCommplatform.getInstance().loginUin = "9100";
		Nd91Sdk.init(activity, "100", "key", true);
		login(0);
		// Two logins with the same uin must give the same userId, so the server must map one 91
		// user to one account rather than create a new one each time.
		login(0);
		String userId = Beldelin.BELDELIN_USER_ENTITY.getUserId();
		assertEquals("[0:ok:" + userId + ", 0:ok:" + userId + "]", heard.toString());
		// checkSign is the JSON of appid, token (the session id) and uid, percent-encoded, and
		// cpid is 91.
		assertTrue(lastRequest(), lastRequest().endsWith(
				"&checkSign=%7B%22appid%22%3A%22100%22%2C%22token%22%3A%22session%22%2C%22uid%22%3A%229100%22%7D&cpid=91"));
	}

	@Test
	public void aCancelled91LoginTellsTheListener() {
		login(-12);
		// Login code -12 must reach the listener as -101 with that message and no entity.
		assertEquals("[-101:取消登录:null]", heard.toString());
	}
}
