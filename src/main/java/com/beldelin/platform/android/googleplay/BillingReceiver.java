/*
 * Turns two Google Play billing broadcasts into Beldelin calls: a purchase-state change posts an
 * order carrying the signed data and signature, and a non-zero response code goes straight to the
 * purchase listener.
 */
package com.beldelin.platform.android.googleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;

/** Google Play's billing broadcasts, relayed by the app's receiver: a purchase goes to the Beldelin server. */
public class BillingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.android.vending.billing.PURCHASE_STATE_CHANGED")) {
			Beldelin.order("channel", "googleplay", "signedData", intent.getStringExtra("inapp_signed_data"),
					"signature", intent.getStringExtra("inapp_signature"));
		} else if (action.equals("com.android.vending.billing.RESPONSE_CODE")) {
			// The default of 0 treats a missing extra as success, which is not reported; only
			// non-zero codes reach the listener, with the code as retCode.
			int responseCode = intent.getIntExtra("response_code", 0);
			if (responseCode != 0) {
				Beldelin.answer(responseCode, "Google Play response code " + responseCode);
			}
		}
	}
}
