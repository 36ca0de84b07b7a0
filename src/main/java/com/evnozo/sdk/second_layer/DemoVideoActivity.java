/*
 * Runs a demo video screen. It reads an optional video id and URL from the intent extras, then
 * builds the MediaPlayer, the surface, a button and a seek bar, giving each listener this
 * activity. It also creates a SecondLayer and a player event listener. On every resume it adds a
 * one-shot layout listener; once the surface is laid out, that listener creates the layer over the
 * surface and stores a poll timer in pollTimer. onPause exits the layer and cancels the timer, and
 * onDestroy stops and releases the player. The listener classes read and write these
 * package-private fields directly, so the fields act as shared state.
 */
package com.evnozo.sdk.second_layer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.SeekBar;

import com.evnozo.sdk.second_layer.avdtype.AVDExitCode;

import java.util.Timer;

public class DemoVideoActivity extends Activity {
	
	SecondLayer secondLayer;
	SurfaceView surfaceView;
	SeekBar seekBar;
	MediaPlayer mediaPlayer;
	/**
	 * These defaults stay in use when no extras arrive or a key is missing, because getString
	 * below falls back to the current value.
	 */
	String videoId = "demo-0";
	String videoUrl = "http://cdn2.media.example/videos/TheGirls01part1-1121.mp4";
	Timer pollTimer;
	AVDEventListener eventListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.demo_video);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			videoId = extras.getString("video_id", videoId);
			videoUrl = extras.getString("video_url", videoUrl);
		}
		
		mediaPlayer = new MediaPlayer();

		mediaPlayer.setOnPreparedListener(new PreparedListener(this));

		surfaceView = findViewById(IdRes.surface_view);

		surfaceView.getHolder().addCallback(new SurfaceCallback(this));
		
		Button button = findViewById(IdRes.button01);
		button.setOnTouchListener(new ButtonTouchListener(this));
		button.setOnClickListener(new ButtonClickListener(this));
		
		seekBar = findViewById(IdRes.SeekBar01);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		
		// create the SecondLayer
		secondLayer = new SecondLayer(DemoVideoActivity.this);
		
		// Both secondLayer and eventListener must be set here, since the layout listener added in
		// onResume passes them to avd_create.
		eventListener = new PlayerEventListener(DemoVideoActivity.this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuRes.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// The player is stopped only while it is playing, then always released, so nothing may use
		// it after this point.
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh listener is added on each resume and removes itself after the first layout, so
		// each resume creates the layer once.
		surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayerLayoutListener(this));
	}

	@Override
	protected void onPause() {
		// exit the SecondLayer
		secondLayer.avd_exit(AVDExitCode.AVDExitNormal);

		// The timer can be null if no layout ran since the last resume. Clearing it lets the next
		// layout start a new one.
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		
		super.onPause();
	}

	/**
	 * Returning false leaves the event unconsumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		Log.d(this.getClass().getSimpleName(), "DemoVideoActivity onTouchEvent...");
		return false;
	}
	
}
