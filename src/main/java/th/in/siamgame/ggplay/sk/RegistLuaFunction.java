package th.in.siamgame.ggplay.sk;

import com.ansca.corona.CoronaEnvironment;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class RegistLuaFunction implements NamedJavaFunction { 
		
	    @Override
	    public String getName() {
	      // This name will be used to register this NamedJavaFunction.
	        return "regist";
	    }
	
	    @Override
	    public int invoke(LuaState luaState) {
	      	try {
	      		// Lua arguments 1 and 2 must be strings; otherwise checkString throws and the
	      		// catch below returns "0".
	      		String account = luaState.checkString(1);      	
	      		String password = luaState.checkString(2);
	      		
		      	BeldelinEntity entity = Beldelin.regist(CoronaEnvironment.getCoronaActivity(), account , password); 
		      	//유저아이디값을 온다
		        String userId = entity.getUserId();
		        //retCode를 온다
		        int retCode = entity.getRetCode();
		        
		        String retCodeStr = String.valueOf(retCode);
		        //문자에 *를 넣는다
		        // Joined as "userId*retCode", for example a retCode of 0 gives "<userId>*0".
		        String ret = userId + "*" + retCodeStr;
		        
		        // Return "userId*retCode" to Lua
		        luaState.pushString(ret);	        	        
	      	}catch (Exception e) {
	      		luaState.pushString("0");
	      	}
	      // Both paths push exactly one string, so Lua always receives one result.
	      return 1;
	    }
	}
