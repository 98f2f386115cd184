/*
 * Backs the Lua function "login(account, password)". It logs in through Beldelin.login and pushes
 * "userId*retCode", so user 42 with code 1 gives "42*1". Any exception, such as a missing argument
 * or a null entity, pushes "0".
 */
package th.in.siamgame.ggplay.sk;

import com.ansca.corona.CoronaEnvironment;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class LoginLuaFunction implements NamedJavaFunction {

	@Override
	public String getName() {
		return "login";
	}

	@Override
	public int invoke(LuaState luaState) {
		try{			
			String account = luaState.checkString(1);
			String password = luaState.checkString(2);
			BeldelinEntity beldelinEntity = Beldelin.login(
					CoronaEnvironment.getCoronaActivity(),account,password);
			String userid = beldelinEntity.getUserId();
			int retCode = beldelinEntity.getRetCode();			
			String retCodeStr = String.valueOf(retCode);
			// String concatenation writes a null user id as the text "null", for example "null*3".
			String ret = userid+"*"+retCodeStr;
			luaState.pushString(ret);
		}catch(Exception e){				
			luaState.pushString("0");
		}
		return 1;
	}

}
