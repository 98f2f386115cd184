/*
 * Backs the Lua function "purchase". It runs Beldelin.purchase with an empty string and null on a
 * new thread that has its own Looper. It pushes "1" as soon as the thread starts, not when the
 * purchase finishes, and "0" only if starting it throws.
 */
package th.in.siamgame.ggplay.sk;

import android.os.Looper;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.beldelin.platform.android.Beldelin;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class PurchaseLuaFunction implements NamedJavaFunction {

	@Override
	public String getName() {
		return "purchase";
	}

	@Override
	public int invoke(LuaState luaState) {
		try{
			
			Thread action = new Thread() {
				public void run() {
					// Gives this thread a message queue, so code inside Beldelin.purchase that
					// needs a Looper on the calling thread can run here.
					Looper.prepare();
						Beldelin.purchase(
								CoronaEnvironment.getCoronaActivity(),"", null);												
					// Looper.loop blocks this thread, processing its messages until the looper is
					// quit.
					Looper.loop();
				}
			};
			action.start();
			luaState.pushString("1");
			
		}catch(Exception e){
			Log.i("java",String.valueOf(e.getMessage()));
			luaState.pushString("0");
		}
		return 1;
	}

}
