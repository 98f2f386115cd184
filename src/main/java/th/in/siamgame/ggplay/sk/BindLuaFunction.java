/*
 * Backs the Lua function "bind(account, password)". It binds that account to this device's id
 * through Beldelin.bind and pushes the returned user id as a string. Any exception pushes "0", and
 * one result is always returned.
 */
package th.in.siamgame.ggplay.sk;

import com.ansca.corona.CoronaEnvironment;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class BindLuaFunction implements NamedJavaFunction {

	@Override
	public String getName() {
		return "bind";
	}

	@Override
	public int invoke(LuaState luaState) {
		try{
			String deviceId = BeldelinUtil.getLocalDeviceId(CoronaEnvironment.getCoronaActivity());
			// checkString throws when the argument is missing or not a string. The catch below
			// turns that into a "0" result.
			String account = luaState.checkString(1);
			String password = luaState.checkString(2);
			BeldelinEntity beldelinEntity = Beldelin.bind(
					CoronaEnvironment.getCoronaActivity(),account,password,deviceId);
			String userId = beldelinEntity.getUserId();
			luaState.pushString(userId);
		}catch(Exception e){				
			luaState.pushString("0");
		}
		return 1;
	}

}
