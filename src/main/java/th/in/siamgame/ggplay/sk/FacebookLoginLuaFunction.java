/*
 * Backs the Lua function "facebookLogin(userJson)". It builds a BeldelinEntity from the JSON
 * string given by Lua and stores it in the global Beldelin.BELDELIN_USER_ENTITY for later Beldelin
 * calls. It pushes "0" only when reading the argument or building the entity throws.
 */
package th.in.siamgame.ggplay.sk;

import android.util.Log;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class FacebookLoginLuaFunction implements NamedJavaFunction {
	
	@Override
	public String getName() {
		return "facebookLogin";
	}

	@Override
	public int invoke(LuaState luaState) {		
		try{								
			String userJson = luaState.checkString(1);			
			// Logs the full user JSON under the tag "java".
			Log.d("java",userJson);
			BeldelinEntity beldelinEntity = new BeldelinEntity(userJson);		
			Beldelin.BELDELIN_USER_ENTITY = beldelinEntity;		
		}catch(Exception e){
			luaState.pushString("0");
		}
		return 1;		
	}

}
