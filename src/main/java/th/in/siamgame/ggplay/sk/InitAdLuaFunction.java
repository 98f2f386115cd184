/*
 * Backs the Lua function "initAd". It reads the install referrer saved by CommonReceiver and
 * passes it to Beldelin.initAd with this package's name. It pushes "1" when that returns, or logs
 * the error and pushes "0" on an exception.
 */
package th.in.siamgame.ggplay.sk;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.beldelin.platform.android.Beldelin;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class InitAdLuaFunction implements NamedJavaFunction {

	@Override
	public String getName() {
		return "initAd";
	}

	@Override
	public int invoke(LuaState luaState) {
		try{
			String adReferrer = CommonReceiver.getReferrer(CoronaEnvironment.getCoronaActivity());
			
			// getReferrer turns a missing value into "", so this comparison never meets null. With
			// no referrer, initAd gets an empty string.
			if(adReferrer.equals("")){
				Beldelin.initAd(CoronaEnvironment.getCoronaActivity(),"th.in.siamgame.ggplay.sk", "");
			}else{
				Beldelin.initAd(CoronaEnvironment.getCoronaActivity(),"th.in.siamgame.ggplay.sk", adReferrer);
			}	
			luaState.pushString("1");
			
		}catch(Exception e){
			// String.valueOf turns a null exception message into the text "null" before logging.
			Log.i("java",String.valueOf(e.getMessage()));
			luaState.pushString("0");
		}
		return 1;
	}

}
