/*
 * Shows a full-screen translucent dialog whose WebView loads the given URL and lets the page's
 * JavaScript choose a payment channel through the "js2java" bridge. onCreate builds a loading
 * spinner and a frame, then setUpWebView adds a hidden WebView and starts the load; the
 * WebViewClient shows the spinner while a page loads and reveals the WebView once it finishes.
 * Every bridge method except beldelinClose logs, passes the constructor's context and the page's
 * arguments to a matching Beldelin purchase call, then dismisses the dialog. Closing from the
 * page, a load error or a confirmed back press instead dismisses and reports
 * Beldelin.purchaseClose with a reason string.
 */
package com.beldelin.platform.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BeldeLinDialog extends Dialog {
	
	private static final String TAG 			= "com.beldelin.platform.android.BeldeLinDialog";
	/**
	 * Shared layout params that fill the parent both ways; setUpWebView applies them to the
	 * WebView.
	 */
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

	private String mUrl;
	private ProgressDialog mSpinner;
	private WebView mWebView;
	private FrameLayout mContent;
	/**
	 * Holds the context exactly as passed to the constructor, and this is what the purchase calls
	 * receive, rather than getContext().
	 */
	private Context payContext;
	public BeldeLinDialog(Context context, String url) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		mUrl = url;
		payContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The spinner has to exist before setUpWebView starts loading, because onPageStarted calls
		// mSpinner.show().
		mSpinner = new ProgressDialog(getContext());
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage("Loading...");
        // Window features have to be requested before content is added, so this comes ahead of
        // addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContent = new FrameLayout(getContext());
        
        // Needs mContent to be set already, since the WebView's container is added to it.
        setUpWebView();
        addContentView(mContent, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	private void setUpWebView() {
    	LinearLayout webViewContainer = new LinearLayout(getContext());
        mWebView = new WebView(getContext());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new BeldelinWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "js2java");
        mWebView.setLayoutParams(FILL);
        // The WebView stays hidden until onPageFinished, so a half-loaded page never shows behind
        // the spinner.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.loadUrl(mUrl);
        webViewContainer.addView(mWebView);
        mContent.addView(webViewContainer);
    }
	/**
	 * Page script calls these as js2java.beldelinClose(), js2java.beldelinGooglePlay(id) and so
	 * on. The purchase methods start their purchase call before dismissing. beldelinClose
	 * dismisses first and then reports the close.
	 */
	final class JavaScriptInterface{
		public void beldelinClose() {
			BeldeLinDialog.this.dismiss();
			Beldelin.purchaseClose("BeldelinDialog beldelinClose");
		}
		public void beldelinGooglePlay(String goodsId){
			BeldelinUtil.logd(TAG, ":beldelinGooglePlay:" + goodsId);
			Beldelin.googlePlayPurchase(payContext, goodsId);
			BeldeLinDialog.this.dismiss();
		}
		public void beldelinTStore(String appId,String goodsId){
			BeldelinUtil.logd(TAG, ":beldelinTStore:" + appId + ":" + goodsId);
			Beldelin.tStorePurchase(payContext, appId, goodsId);
			BeldeLinDialog.this.dismiss();
		}
		public void beldelinTaiWanMobile(String goodsId){
			BeldelinUtil.logd(TAG, ":beldelinTaiWanMobile:" + goodsId);
			Beldelin.twMobilePurchase(payContext, goodsId);
			BeldeLinDialog.this.dismiss();
		}
		public void beldelinKT(String appId,String goodsId){
			BeldelinUtil.logd(TAG, ":beldelinKT:" + appId + ":" + goodsId);
			Beldelin.kTPurchase(payContext, appId, goodsId);
			BeldeLinDialog.this.dismiss();
		}
		public void beldelinAlipay(String goodsName,String price){
			BeldelinUtil.logd(TAG, ":beldelinAliPay:" + goodsName + ":" + price);
			Beldelin.alipayPurchase(payContext, goodsName, price);
			BeldeLinDialog.this.dismiss();
		}
		public void beldelinPayPal(String goodsName,String price){
			BeldelinUtil.logd(TAG, ":beldelinAliPay:" + goodsName + ":" + price);
			Beldelin.paypalPurchase(payContext, goodsName, price);
			BeldeLinDialog.this.dismiss();
		}
	}
	
	private class BeldelinWebViewClient extends WebViewClient {
    	
        // keep all navigation inside this WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    	
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error ends the flow. The dialog closes and purchaseClose is reported, with
            // no retry.
            BeldeLinDialog.this.dismiss();
            Beldelin.purchaseClose("BeldelinDialog onReceivedError");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs on every page start, redirects included. The matching onPageFinished dismisses
            // the spinner again.
            mSpinner.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mSpinner.dismiss();
            // Clears the frame's background so only the loaded page covers the translucent window.
            mContent.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setVisibility(View.VISIBLE);
        }
    }  
	@Override
	public void onBackPressed() {
		// Back doesn't close at once but asks for confirmation. The positive button dismisses and
		// reports purchaseClose. The negative button's empty listener leaves the dialog open.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(Beldelin.NOTICE_LANAGE_1);
		builder.setPositiveButton(Beldelin.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				BeldeLinDialog.this.dismiss();
				Beldelin.purchaseClose("BeldelinDialog onBackPressed");
			}
		});
		builder.setNegativeButton(Beldelin.NOTICE_LANAGE_3, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.create().show();
	}
	

}
