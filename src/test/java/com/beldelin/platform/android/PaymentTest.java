/*
 * Drives purchase through its payment dialog against BeldelinServer. purchase() registers a
 * listener that records each answer as "retCode:msg" in heard, and returns the JavaScript
 * interface the dialog's WebView holds under "js2java", so the tests can press the page's channel
 * buttons directly. The assertions check the last request the server received and the order of the
 * answers heard.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import th.in.siamgame.ggplay.sk.AppTest;

public class PaymentTest extends AppTest {

	private final List<String> heard = new ArrayList<>();

	private BeldeLinDialog.JavaScriptInterface purchase() {
		Beldelin.purchase(activity, "", (retCode, msg) -> heard.add(retCode + ":" + msg));
		return (BeldeLinDialog.JavaScriptInterface) shadowOf(webView(ShadowDialog.getLatestDialog()))
				.getJavascriptInterface("js2java");
	}

	/**
	 * Reads the dialog's private field by its name, mWebView, so renaming that field breaks every
	 * test here.
	 */
	private static WebView webView(Dialog dialog) {
		return ReflectionHelpers.getField(dialog, "mWebView");
	}

	@Test
	public void luaPurchaseShowsThePaymentPageOfTheCurrentUserAndServer() throws Exception {
		// Sets the current user directly, without a login, so the page URL carries userId 42.
		Beldelin.BELDELIN_USER_ENTITY = new BeldelinEntity("{\"userId\":\"42\"}");
		assertEquals("1", lua("Beldelin.initServer('2') return Beldelin.purchase()"));
		// The dialog may not exist yet when the Lua call returns, so this polls up to 100 times at
		// 50 ms (about five seconds).
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(50);
		}
		String url = shadowOf(webView(ShadowDialog.getLatestDialog())).getLastLoadedUrl();
		// uri places serverId and userId next to each other and before extra, which is what the
		// contains check relies on.
		assertTrue(url, url.startsWith(System.getProperty("beldelin.server") + "/pay?")
				&& url.contains("&serverId=2&userId=42&"));
	}

	@Test
	public void aChannelOrdersThroughTheServerAndTheListenerHearsItsAnswer() {
		BeldeLinDialog.JavaScriptInterface page = purchase();
		page.beldelinTStore("tstore-app", "gem100");
		assertTrue(lastRequest(), lastRequest().startsWith("order?") && lastRequest().endsWith("&channel=tstore&appId=tstore-app&goodsId=gem100"));
		// The server is static and shared by all tests, so paid is reset at once; while it is set,
		// orders answer 0:paid instead of 5:unpaid.
		server.paid = true;
		page.beldelinPayPal("100 gems", "0.99");
		server.paid = false;
		assertEquals("[5:unpaid, 0:paid]", heard.toString());
	}

	@Test
	public void theBackKeysYesClosesThePageAndTellsTheListener() {
		purchase();
		Dialog page = ShadowDialog.getLatestDialog();
		page.onBackPressed();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Beldelin.NOTICE_LANAGE_1, shadowOf(question).getTitle());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work queued by the click, so the dismissal has taken
		// effect before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.isShowing());
		assertEquals("[-1:BeldelinDialog onBackPressed]", heard.toString());
	}

	@Test
	public void billingBroadcastsReachTheServerThroughBothReceivers() {
		purchase();
		activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
				.putExtra("inapp_signed_data", "{\"orderId\":\"9\"}").putExtra("inapp_signature", "c2ln"));
		activity.sendBroadcast(new Intent("com.android.vending.billing.RESPONSE_CODE").putExtra("response_code", 1));
		// Broadcasts are delivered on the main looper, so nothing reaches the server or the
		// listener until idle() runs.
		shadowOf(Looper.getMainLooper()).idle();
		// uri percent-encodes the signed data: {"orderId":"9"} becomes
		// %7B%22orderId%22%3A%229%22%7D.
		assertTrue(lastRequest(), lastRequest().endsWith("&channel=googleplay&signedData=%7B%22orderId%22%3A%229%22%7D&signature=c2ln"));
		// The purchase broadcast becomes an order that answers 5:unpaid, then response code 1
		// arrives with its message; a code of 0 would add nothing.
		assertEquals("[5:unpaid, 1:Google Play response code 1]", heard.toString());
	}
}
