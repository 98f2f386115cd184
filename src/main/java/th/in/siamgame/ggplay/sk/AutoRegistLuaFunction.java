/*
 * Backs the Lua function "autoRegist". It registers the device by its local device id through
 * Beldelin.autoRegist and pushes "userName&userId", so user bob with id 42 gives "bob&42". Any
 * exception, including a null entity, pushes "0" instead, and one result is always returned.
 */
package th.in.siamgame.ggplay.sk;

import com.ansca.corona.CoronaEnvironment;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class AutoRegistLuaFunction implements NamedJavaFunction {

	@Override
	public String getName() {
		return "autoRegist";
	}

	@Override
	public int invoke(LuaState luaState) {
		try{
			String deviceId = BeldelinUtil.getLocalDeviceId(CoronaEnvironment.getCoronaActivity());
			BeldelinEntity beldelinEntity = Beldelin.autoRegist(
					CoronaEnvironment.getCoronaActivity(),deviceId);
			String userName = beldelinEntity.getUname();
			String userId = beldelinEntity.getUserId();
			String userNameAndUserId = userName+"&"+userId;
			luaState.pushString(userNameAndUserId);
		}catch(Exception e){				
			luaState.pushString("0");
		}
		return 1;
	}

}
