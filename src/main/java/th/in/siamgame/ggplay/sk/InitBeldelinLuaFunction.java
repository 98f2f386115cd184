/*
 * Backs the Lua function "initBeldelin". It calls Beldelin.init with arguments fixed in this line
 * and pushes "1" on success or "0" if init throws.
 */
package th.in.siamgame.ggplay.sk;

import com.beldelin.platform.android.Beldelin;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class InitBeldelinLuaFunction implements NamedJavaFunction {

	@Override
	public String getName() {
		return "initBeldelin";
	}

	@Override
	public int invoke(LuaState luaState) {
		try{
			Beldelin.init("th", "543", "", "", "", true);
			luaState.pushString("1");
		}catch(Exception e){			
			luaState.pushString("0");
		}
		return 1;
	}

}
