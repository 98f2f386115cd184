/*
 * On app start, registers a Corona runtime listener and opens the Tapjoy connection with the id
 * and key fields. When a Corona runtime loads, the listener registers eleven Java functions under
 * the Lua table "Beldelin". Lua code can then call Beldelin.login, Beldelin.purchase and so on.
 * The other runtime lifecycle callbacks do nothing.
 */
package th.in.siamgame.ggplay.sk;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.tapjoy.TapjoyConnect;

public class CoronaApplication extends Application {
	
	public static String tjAppID = "YOUR_TAPJOY_APP_ID";
	public static String tjSecretKey = "YOUR_TAPJOY_SECRET_KEY";
	
	@Override
	public void onCreate() {
		
		// The listener is added here so it is in place before the runtime loads, when onLoaded
		// registers the Lua functions.
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
		
	    // Connect with Tapjoy
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), tjAppID, tjSecretKey);
	    

	}
	
	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {

		@Override
		public void onLoaded(CoronaRuntime runtime) {
			LuaState luaState = runtime.getLuaState();			
			// Each function's getName gives the key it has in the Lua table. For example,
			// LoginLuaFunction becomes Beldelin.login.
			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
					new InitBeldelinLuaFunction(),					
					new CheckVersionLuaFunction(),
					new LoginLuaFunction(),
					new FacebookLoginLuaFunction(),
					new RegistLuaFunction(),					
					new GetServerListLuaFunction(),
					new AutoRegistLuaFunction(),
					new BindLuaFunction(),					
					new InitServerLuaFunction(),
					new PurchaseLuaFunction(),
					new InitAdLuaFunction()	
			};
			// register leaves the module table on the Lua stack. pop(1) removes it so the stack is
			// balanced when onLoaded returns.
			luaState.register("Beldelin", luaFunctions);
			luaState.pop(1);			
		}

		@Override
		public void onStarted(CoronaRuntime runtime) {
			
		}

		@Override
		public void onSuspended(CoronaRuntime runtime) {
			
		}

		@Override
		public void onResumed(CoronaRuntime runtime) {
			
		}

		@Override
		public void onExiting(CoronaRuntime runtime) {
		}
		
	}
	
}
