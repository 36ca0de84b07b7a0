/*
 * Chrome client for TransparentWebView with the same behaviour as the overlay one: alerts and
 * progress fall to the WebView defaults, and console output goes to the debug log.
 */
package com.evnozo.sdk.second_layer;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient{
	final TransparentWebView owner;

	WebViewChromeClient(TransparentWebView owner) {
		super();
		this.owner = owner;
	}

	   @Override
	   public boolean onJsAlert(WebView view, String url, String message, JsResult result) { 
	    // Returning false means no custom dialog is shown; the WebView handles the alert itself.
	    return false;
	   }; 
	   
	   @Override
	    public void onProgressChanged(WebView view, int progress) {
	        super.onProgressChanged(view, progress);
	    }
	    
	   /**
	    * Reached through the default ConsoleMessage overload; each message is logged under the tag
	    * MyApplication with its line number and source.
	    */
	   public void onConsoleMessage(String message, int lineNumber, String sourceID) {
	        Log.d("MyApplication", message + " -- From line "
	                             + lineNumber + " of "
	                             + sourceID);
	    }
}
