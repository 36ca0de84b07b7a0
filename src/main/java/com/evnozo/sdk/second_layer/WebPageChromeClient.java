/*
 * Chrome client for OverlayWebView that leaves JavaScript alerts and page progress to the WebView
 * defaults and sends console messages to the debug log.
 */
package com.evnozo.sdk.second_layer;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for OverlayWebView. It only logs page console output.
 */
class WebPageChromeClient extends WebChromeClient{
	final OverlayWebView owner;

	WebPageChromeClient(OverlayWebView owner) {
		super();
		this.owner = owner;
	}

	   @Override
	   public boolean onJsAlert(WebView view, String url, String message, JsResult result) { 
	    // Returning false leaves the alert to the WebView's default handling.
	    return false; 
	   }; 
	   
	   @Override
	    public void onProgressChanged(WebView view, int progress) {
	        // 这里也可以是个进度条 然后在0~100的范围内显示
	        super.onProgressChanged(view, progress);
	    }
	   public void onConsoleMessage(String message, int lineNumber, String sourceID) {
	        Log.d("MyApplication", message + " -- From line "
	                             + lineNumber + " of "
	                             + sourceID);
	    }
}
