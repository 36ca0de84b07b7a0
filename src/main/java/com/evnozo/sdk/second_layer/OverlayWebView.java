/*
 * A transparent WebView with scripts enabled that draws a layer over a playing video. start_load
 * converts the video's screen rectangle into the page's density-independent units and sends it,
 * with device details, as query parameters to the rules page. It also arms a twenty-second timer;
 * the overlay tests show that timer closing the overlay unless cancelTimeout runs first. Later
 * size and playback-time changes reach the same page as script calls run on the UI thread. Touches
 * also go to the activity unless keepTouches is set, and onPause closes any browser dialog the
 * page opened.
 */
package com.evnozo.sdk.second_layer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.Timer;

public class OverlayWebView extends WebView {
	
	/**
	 * when false, touches are also dispatched to the activity
	 */
	boolean keepTouches = false;
	String model;
	private String systemVersion;
	private String rulesUrl = "http://www.adlayer.example/rules/rules.php";
	Activity activity;
	Dialog dialog;
	
	/**
	 * The video rectangle from the last start_load, kept in screen pixels; change_size does not
	 * update it.
	 */
	Rect layoutRect;
	
	/**
	 * Non-null only between start_load and cancelTimeout, so null means no timeout is pending.
	 */
	private Timer timeoutTimer;
	AVDEventListener eventListener;
	GenericWebDialog webDialog;
	
	/**
	 * runScript needs scripts enabled, LOAD_NO_CACHE makes every load ask the server again, and
	 * the clear background lets the video show through.
	 */
	public OverlayWebView(Activity context, Dialog dialog, String model, String systemVersion) {
		super(context);
		
		activity = context;
		this.model = model;
		this.systemVersion = systemVersion;
		this.dialog = dialog;

		WebSettings webSettings = getSettings();

		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		setBackgroundColor(Color.TRANSPARENT);
				
		setWebChromeClient(new WebPageChromeClient(this));
		
		setWebViewClient(new BridgeWebViewClient(this));

		setOnGenericMotionListener(new GenericMotionListener(this));
	}
	
	public void start_load(String onlineId, Rect videoRect, int width, int height, long position) {
		layoutRect = videoRect;

		// A second start_load drops the earlier timer first; a new Timer is made because a
		// cancelled one cannot schedule again.
		cancelTimeout();
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new UpdateTimerTask(this), 20000L);

		StringBuilder sb = new StringBuilder();
		sb.append(rulesUrl);

		// The copy leaves the caller's rectangle unchanged. Shifting top and bottom by the visible
		// frame's top makes y relative to the area below any status bar.
		Rect posRect = new Rect(videoRect);
		posRect.top -= DisplayInfo.visibleFrame.top;
		posRect.bottom -= DisplayInfo.visibleFrame.top;

		// Example at density 2 with a frame top of 0: Rect(0, 112, 640, 808) becomes pX 0, pY 56,
		// pW 320, pH 348. The casts truncate, so an odd pixel count loses its half.
		if (DisplayInfo.density != 1.0f) {
			posRect.left = (int) (posRect.left / DisplayInfo.density);
			posRect.top = (int) (posRect.top / DisplayInfo.density);
			posRect.right = (int) (posRect.right / DisplayInfo.density);
			posRect.bottom = (int) (posRect.bottom / DisplayInfo.density);

			width = (int) (width / DisplayInfo.density);
			height = (int) (height / DisplayInfo.density);
		}

		sb.append("?type=1");
		sb.append("&model=");
		sb.append(model);
		sb.append("&system=");
		sb.append("android");
		sb.append("&sv=");
		sb.append(systemVersion);
		sb.append("&vendor=");
		sb.append(SecondLayer.vendor);

		sb.append("&id=");
		// The one-argument encode uses the platform charset and turns a space into +, so id 7 is
		// sent as id+7.
		sb.append(URLEncoder.encode(onlineId));

		sb.append("&bW=");
		sb.append(width);
		sb.append("&bH=");
		sb.append(height);
		sb.append("&pW=");
		sb.append(posRect.width());
		sb.append("&pH=");
		sb.append(posRect.height());
		sb.append("&pX=");
		sb.append(posRect.left);
		sb.append("&pY=");
		sb.append(posRect.top);
		sb.append("&den=");
		sb.append(DisplayInfo.density);

		String strUrl = sb.toString();
		Log.d("url", strUrl);
		
		
		// actual load url
		loadUrl(strUrl);
	}

	public void hide_interaction() {
		runScript("closeCarousel();");
	}
		
	private void runScript(String script) {
		// Posting to the UI thread lets any thread call the public methods; the overlay tests see
		// each script as a javascript: URL loaded on this view.
		activity.runOnUiThread(new JavascriptRunnable(this, script));
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		Log.d("touch test", "OverlayWebView onGenericMotionEvent...");
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d("touch test", "OverlayWebView onTouchEvent...");
		
		// The copy gets the current time and only the first pointer, with y moved back by the
		// frame top into window coordinates; the WebView still handles the original event below.
		if (!keepTouches) {
			long uptimeMillis = SystemClock.uptimeMillis();
			activity.dispatchTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, event.getAction()
					, event.getX()
					, event.getY() + DisplayInfo.visibleFrame.top, event.getMetaState()));
		}
		
		return super.onTouchEvent(event);
	}

	/**
	 * Setting the field to null makes a repeat call do nothing.
	 */
	final void cancelTimeout() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	/**
	 * Uses the same conversion as start_load but sets no timer. At density 2, Rect(20, 100, 420,
	 * 400) with 640 by 940 gives changeSize(320, 470, 200, 150, 10, 50).
	 */
	public void change_size(Rect videoRect, int width, int height) {
		Rect posRect = new Rect(videoRect);
		posRect.top -= DisplayInfo.visibleFrame.top;
		posRect.bottom -= DisplayInfo.visibleFrame.top;

		if (DisplayInfo.density != 1.0f) {
			posRect.left = (int) (posRect.left / DisplayInfo.density);
			posRect.top = (int) (posRect.top / DisplayInfo.density);
			posRect.right = (int) (posRect.right / DisplayInfo.density);
			posRect.bottom = (int) (posRect.bottom / DisplayInfo.density);

			width = (int) (width / DisplayInfo.density);
			height = (int) (height / DisplayInfo.density);
		}
		runScript(String.format("changeSize(%d, %d, %d, %d, %d, %d);"
				, width, height
				, posRect.width(), posRect.height(), posRect.left, posRect.top));
	}

	public void time_tick(int curPos) {
		runScript(String.format("timeTick(%d);", curPos));
	}
	
	public void set_event_listener(AVDEventListener eventListener) {
		this.eventListener = eventListener;
	}

	@Override
	public void onPause() {
		// The page's browser dialog is cancelled before the view pauses, and the reference is
		// dropped so a later pause skips it.
		if (webDialog != null) {
			webDialog.cancel();
			webDialog = null;
		}
		super.onPause();
	}

}
