/*
 * Backs the Lua function "initServer(regionId)". It passes the first Lua argument to
 * Beldelin.initServer and pushes "0" only when reading the argument or the call throws.
 */
package th.in.siamgame.ggplay.sk;

import com.beldelin.platform.android.Beldelin;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class InitServerLuaFunction implements NamedJavaFunction {

	@Override
	public String getName() {		
		return "initServer";
	}

	@Override
	public int invoke(LuaState luaState) {
		try{
			// checkString throws for a missing or non-string argument. That lands in the catch and
			// gives "0".
			String regionId = luaState.checkString(1);
			Beldelin.initServer(regionId);
		}catch(Exception e){
			luaState.pushString("0");
		}
		return 1;
	}

}
