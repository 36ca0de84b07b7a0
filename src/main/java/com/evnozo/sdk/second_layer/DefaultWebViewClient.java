/*
 * WebViewClient that lets every URL load in the WebView itself and does nothing on page-finished
 * or load-error callbacks.
 */
package com.evnozo.sdk.second_layer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DefaultWebViewClient extends WebViewClient {
	final TransparentWebView webView;
	DefaultWebViewClient(TransparentWebView webView) {
		this.webView = webView;
	}
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	return false;
    }
    public void onPageFinished(WebView view, String url) {
    }
    public void onReceivedError(WebView view, int errorCode,
		String description, String failingUrl) {
    }
}
