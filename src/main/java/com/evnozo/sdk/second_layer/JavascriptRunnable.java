/*
 * Runs a script in an OverlayWebView by loading it as a javascript: URL, wrapped as a Runnable for
 * deferred execution.
 */
package com.evnozo.sdk.second_layer;

class JavascriptRunnable implements Runnable {
	final OverlayWebView webView;
	final String script;

	JavascriptRunnable(OverlayWebView webView, String script) {
		this.webView = webView;
		this.script = script;
	}

	@Override
	public void run() {
		webView.loadUrl("javascript:" + script);
	}
}
