/*
 * Calls the functions of the Lua table Beldelin that the app registers at startup, through lua(),
 * and checks the string each returns together with the last request the server received. The
 * accounts live in the server's memory and persist across tests, because AppTest starts the server
 * only once.
 */
package th.in.siamgame.ggplay.sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beldelin.platform.android.Beldelin;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LuaFunctionsTest extends AppTest {

	@Test
	public void startUpConnectsTapjoyAndRegistersElevenFunctions() {
		assertEquals(CoronaApplication.tjAppID, TapjoyConnect.appId);
		// Counts the keys of the Beldelin table, so adding or removing a Lua function changes the
		// expected eleven.
		assertEquals("11", lua("local n = 0 for _ in pairs(Beldelin) do n = n + 1 end return n"));
		// A call missing its password still returns, with the result 0, instead of raising a Lua
		// error.
		assertEquals("missing argument", "0", lua("return Beldelin.login('somchai')"));
	}

	@Test
	public void initBeldelinSetsGameLanguageAndDebugForTheServerList() {
		assertEquals("1", lua("return Beldelin.initBeldelin()"));
		assertEquals("[{\"regionId\":\"1\",\"name\":\"Siam 1\"},{\"regionId\":\"2\",\"name\":\"Siam 2\"}]",
				lua("return Beldelin.getServerList()"));
		// gameId 543 and language th set by initBeldelin come first in the query, because uri
		// appends them before anything else.
		assertTrue(lastRequest().startsWith("serverList?gameId=543&language=th&"));
		// logd writes under this tag only when debug is on, so a non-empty log shows that
		// initBeldelin turned debug on.
		assertFalse(ShadowLog.getLogsForTag("com.beldelin.platform.android.Beldelin").isEmpty());
	}

	@Test
	public void checkVersionJoinsTheServersVersion() {
		// The result joins lastVersion, updateUrl and forceUpdate with "*".
		assertEquals("1.0.2*market://details?id=th.in.siamgame.ggplay.sk*0", lua("return Beldelin.checkVersion()"));
	}

	@Test
	public void registAndLoginSetTheCurrentUserAndRefuseATakenAccountOrWrongPassword() {
		String registered = lua("return Beldelin.regist('somchai', 'secret')");
		// Results read userId*retCode, so a failure gives an empty userId: "*2" for a taken
		// account and "*1" for a wrong password.
		assertTrue(registered, registered.matches("\\d+\\*0"));
		assertEquals(registered, lua("return Beldelin.login('somchai', 'secret')"));
		assertEquals(registered, Beldelin.BELDELIN_USER_ENTITY.getUserId() + "*0");
		assertEquals("*2", lua("return Beldelin.regist('somchai', 'other')"));
		assertEquals("*1", lua("return Beldelin.login('somchai', 'wrong')"));
	}

	@Test
	public void autoRegistGivesTheDeviceOneGuestAccountThatBindNames() {
		String guest = lua("return Beldelin.autoRegist()");
		assertEquals(guest, lua("return Beldelin.autoRegist()"));
		// The second "&"-separated part of the result is the guest's userId, and a repeated
		// autoRegist from the same device gives the same account.
		String userId = guest.split("&")[1];
		assertEquals(userId, lua("return Beldelin.bind('somsak', 'pass')"));
		assertEquals(userId + "*0", lua("return Beldelin.login('somsak', 'pass')"));
	}

	@Test
	public void facebookLoginSetsTheCurrentUser() {
		// The JSON's retCode of 0 is what makes it the current user.
		lua("Beldelin.facebookLogin('{\"uname\":\"fb\",\"userId\":\"77\",\"retCode\":0}')");
		assertEquals("77", Beldelin.BELDELIN_USER_ENTITY.getUserId());
	}

	@Test
	public void initAdReportsTheReferrerThatCommonReceiverKept() {
		// The referrer is kept only once the main looper delivers the broadcast; initAd then sends
		// it percent-encoded, with = as %3D.
		activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=fb"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", lua("return Beldelin.initAd()"));
		assertTrue(lastRequest(), lastRequest().contains("package=th.in.siamgame.ggplay.sk&referrer=utm_source%3Dfb"));
	}
}
