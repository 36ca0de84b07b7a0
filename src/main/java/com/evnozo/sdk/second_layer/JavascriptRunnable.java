package com.evnozo.sdk.second_layer;

class JavascriptRunnable implements Runnable {
	final TransparentWebView2 webView;
	final String script;

	JavascriptRunnable(TransparentWebView2 webView, String script) {
		this.webView = webView;
		this.script = script;
	}

	@Override
	public void run() {
		webView.loadUrl("javascript:" + script);
	}
}
