/*
 * WebView with JavaScript and DOM storage enabled, whose back key steps back through page history.
 * go_back returns false when there is no history, so callers such as the back button can close
 * instead.
 */
package com.evnozo.sdk.second_layer;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 支持返回键后退的 web 视图
 */
public class TransparentWebView extends WebView {
    /**
     * 初始化 web
     */
	public TransparentWebView(Context context) {
		super(context);

        WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new WebViewChromeClient(this));
        setWebViewClient(new DefaultWebViewClient(this));
	}

    /**
     * 返回
     */
    public boolean go_back() {
        if(canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * 监听back键事件
     */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no history left falls through to the default key handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(go_back()) return true;
        }
        return super.onKeyDown(keyCode, event);
	}
}
