/*
 * Stores the video id, rect, sizes, duration and two strings at construction, then in onCreate
 * builds an OverlayWebView for the owner activity. Each time the dialog starts, the view is
 * resumed and begins loading with the stored values; onStop pauses it again. The public methods
 * forward size changes, time ticks, a listener and interaction hiding to that view, which exists
 * only after onCreate, so the dialog must have been shown first.
 */
package com.evnozo.sdk.second_layer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Translucent dialog hosting an OverlayWebView over its owner activity.
 */
public class TransparentDialog extends Dialog {
	private OverlayWebView contentView;
	
	private String videoId = "";
	private Rect videoRect;
	private int width;
	private int height;
	private long duration = 0;
	private String model;
	private String systemVersion;

	public TransparentDialog(Context context, int theme, String videoId, Rect rt, int w, int h, long duration, String ssp_name, String media_id) {
		super(context, theme);
		// The context is cast to Activity, so any other Context throws ClassCastException.
		this.setOwnerActivity((Activity)context);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		this.videoId = videoId;
		this.videoRect = rt;
		this.width = w;
		this.height = h;
		this.duration = duration;
		// model holds media_id and systemVersion holds ssp_name, and they reach OverlayWebView in
		// that order.
		this.model = media_id;
		this.systemVersion = ssp_name;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		contentView = new OverlayWebView(getOwnerActivity(), this, model, systemVersion);
		
	    setContentView(contentView);
	    
		setCanceledOnTouchOutside(false); 
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		contentView.onResume();
		contentView.start_load(videoId, videoRect, width, height, duration);
		
		setOnKeyListener(new DialogKeyListener(this));
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent e) {
		Log.d("touch test", "TransparentDialog onGenericMotionEvent...");
	
		return super.onGenericMotionEvent(e);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Log.d("touch test", "TransparentDialog onTouchEvent...");
	
		return super.onTouchEvent(e);
	}
	
	@Override
	protected void onStop() {
		contentView.onPause();
		super.onStop();
	}
	
	public void changeSize(Rect videoRect) {
		// The new rect is kept so a later onStart loads with the latest rect; width and height
		// stay as given at construction.
		this.videoRect = videoRect;
		contentView.change_size(videoRect, this.width, this.height);
	}
	
	public void timeTick(int millisecond)  {
		contentView.time_tick(millisecond);
	}
	
	public void setEventListener(AVDEventListener listener) {
		contentView.set_event_listener(listener);
	}
	
	public void hideInteraction() {
		contentView.hide_interaction();
	}
}
