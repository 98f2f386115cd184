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
			String strFlow = luaState.checkString(1);			
			Log.d("java",strFlow);
			BeldelinEntity kle = new BeldelinEntity(strFlow);		
			Beldelin.BELDELIN_USER_ENTITY = kle;		
		}catch(Exception e){
			luaState.pushString("0");
		}
		return 1;		
	}

}
