/*
 * Backs the Lua function "getServerList". It pushes the server list JSON string from Beldelin. On
 * an exception it pushes the integer 0, not the string "0" the other functions use, so Lua callers
 * see a number there.
 */
package th.in.siamgame.ggplay.sk;

import com.ansca.corona.CoronaEnvironment;
import com.beldelin.platform.android.Beldelin;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class GetServerListLuaFunction implements NamedJavaFunction {

	@Override
	public String getName() {
		return "getServerList";
	}

	@Override
	public int invoke(LuaState luaState) {
		try{
			String serverList = Beldelin.getServerListJson(CoronaEnvironment.getCoronaActivity());
			luaState.pushString(serverList);
		}catch(Exception e){
			luaState.pushInteger(0);
		}
		return 1;
	}

}
