/*
 * Backs the Lua function "checkVersion". It asks Beldelin for this package's version data and
 * pushes "lastVersion*updateUrl*forceUpdate". For example, version 5, url U and force flag 1 give
 * "5*U*1". Any exception pushes "0".
 */
package th.in.siamgame.ggplay.sk;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinVersionEntity;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class CheckVersionLuaFunction implements NamedJavaFunction {

	@Override
	public String getName() {
		return "checkVersion";
	}

	@Override
	public int invoke(LuaState luaState) {
		try{
			// The package name is fixed here and not read from the running app.
			BeldelinVersionEntity versionEntity = Beldelin.checkVersion("th.in.siamgame.ggplay.sk");
			String versionCode = versionEntity.getLastVersion();
			String forceUpdate = String.valueOf(versionEntity.getForceUpdate());
			String updateUrl = versionEntity.getUpdateUrl();
			String retMsg = versionCode+"*"+updateUrl+"*"+forceUpdate;
			luaState.pushString(retMsg);
		}catch(Exception e){
			luaState.pushString("0");
		}
		return 1;
	}

}
