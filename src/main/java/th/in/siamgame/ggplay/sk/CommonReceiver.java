/*
 * Handles two kinds of broadcast. Actions that begin with the Play billing prefix go to a
 * BillingReceiver, loaded by class name and created anew for each broadcast. An INSTALL_REFERRER
 * broadcast has its "referrer" extra saved in the private preferences file "brdetails".
 * getReferrer reads that value back for InitAdLuaFunction, returning "" when nothing is stored.
 */
package th.in.siamgame.ggplay.sk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class CommonReceiver extends BroadcastReceiver
	{
	  /**
	   * Preference key for the stored referrer. It matches the intent extra's name.
	   */
	  public static final String ReferrerName = "referrer";  // for reading in activity
	  public static final String ReceiverPrefs = "brdetails";
	  @Override
	  public void onReceive(Context context, Intent intent)
	  {
	    String action=intent.getAction();
	    Log.d("CommonReceiver", "Action is: "+action);
	    
	    // The prefix is 28 characters, and the length test keeps substring in range. An action
	    // that is exactly the prefix (length 28) isn't relayed and falls through to the referrer
	    // check.
	    if(action.length() > 28 && action.substring( 0, 28).equals("com.android.vending.billing.")) {
	    	Log.d("CommonReceiver", "The Action of google billing relaying");

	    	try {
	    		// The billing receiver is found by name at runtime. A missing class or a failed
	    		// instantiation ends in the printed stack trace rather than a crash.
	    		BroadcastReceiver billingReceiver = (BroadcastReceiver) Class.forName("com.beldelin.platform.android.googleplay.BillingReceiver")
	    				.newInstance();
	    		billingReceiver.onReceive(context, intent);
	    		Log.d("CommonReceiver", "The Action of google billing relayed");
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    	}
	    } else if (action.equals("com.android.vending.INSTALL_REFERRER")) {
	      // Pull off the REFERRER info
	      String referrer = intent.getStringExtra("referrer");
	      // A broadcast without the extra leaves any earlier stored referrer unchanged.
	      if (referrer != null)
	      {
	        Log.d("CommonReceiver", "Referrer is: "+referrer);
	        SharedPreferences preferences = context.getSharedPreferences(ReceiverPrefs, Context.MODE_PRIVATE);
	        SharedPreferences.Editor preferencesEditor = preferences.edit();
	        preferencesEditor.putString(ReferrerName, referrer);
	        // commit writes synchronously, so the value is stored before onReceive returns.
	        preferencesEditor.commit();
	      }
	    }
	  }

	  //Call this from your activity to retrieve the referrer string
	  public static String getReferrer(Context context)
	  {
	    SharedPreferences settings =
	      context.getSharedPreferences(ReceiverPrefs,Context.MODE_PRIVATE);
	    String val = settings.getString(ReferrerName, null);
	    // Turns "never stored" into an empty string, so callers can compare with "" and never meet
	    // null.
	    if (val == null)
	    	val = "";
	    return val;
	  }

	}
