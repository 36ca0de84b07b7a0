/*
 * Manages at most one TransparentDialog over an activity: avd_create builds and shows it, avd_exit
 * dismisses it, and most other calls forward to it only while it exists. Those calls return
 * AVDSuccess when they acted and AVDNoError when there was no dialog. The enabled flag outlives
 * the dialog, so a dialog created after disable() followed by avd_exit is shown and then
 * immediately hidden.
 */
package com.evnozo.sdk.second_layer;

import android.app.Activity;
import android.graphics.Rect;

import com.evnozo.sdk.second_layer.avdtype.AVDExitCode;
import com.evnozo.sdk.second_layer.avdtype.AVDReturn;
import com.evnozo.sdk.second_layer.avdtype.VideoInfo;

public class SecondLayer {
	
	private boolean enabled = true;
	
	private TransparentDialog dialog;
	
	private Activity activity;
	
	public static final String vendor = "letv";

	public SecondLayer(Activity activity) {
		this.activity = activity;
	}
	
	public AVDReturn avd_create(Activity activity, VideoInfo videoInfo, String ssp_name, String media_id) {
		// A second create while a dialog exists returns AVDNoError and leaves the first dialog and
		// its settings in place.
		if (dialog != null) {
			return AVDReturn.AVDNoError;
		}
		
		int theme = android.R.style.Theme_Translucent_NoTitleBar;
		DisplayInfo.initialize(this.activity);
		
		ResourceCache.getInstance().checkVersion();
		
		// A visible frame top of 0 selects the fullscreen translucent theme; otherwise the
		// non-fullscreen one is kept.
		if (DisplayInfo.visibleFrame.top == 0) {
			theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
		}
		
		int width = DisplayInfo.screenWidth;

        // Height below the top of the visible frame
        int height = DisplayInfo.screenHeight - DisplayInfo.visibleFrame.top;
		// For example, a 1080x1920 screen with the visible frame starting at 72 gives a 1080x1848
		// area; with top 0 the full 1920 is used.
		dialog = new TransparentDialog(this.activity, theme, videoInfo.m_video_id, videoInfo.m_video_rect, width, height, videoInfo.m_duration, ssp_name, media_id);
		
		// show() runs the dialog's onCreate, which builds its content view, so the forwarding
		// methods below can only act after this point.
		dialog.show();

		if (!enabled) {
			dialog.hide();
		}
		
		return AVDReturn.AVDSuccess;
	}
	
	public AVDReturn avd_create(Activity activity, VideoInfo videoInfo, String ssp_name, String media_id, AVDEventListener listener) {
		// If the first overload finds an existing dialog it returns AVDNoError, so the listener is
		// not set in that case.
		AVDReturn r = avd_create(activity, videoInfo, ssp_name, media_id);
		
		if (r != AVDReturn.AVDSuccess) {
			return r;
		}
		
		return avd_set_event_listener(listener);
	}

	public AVDReturn avd_exit(AVDExitCode reason) {
		if (dialog != null) {
			 dialog.dismiss();
			 // Clearing the field lets a later avd_create build a fresh dialog instead of
			 // returning early.
			 dialog = null;
			 
			 return AVDReturn.AVDSuccess;
		}
		
		return AVDReturn.AVDNoError;
	}
	
	public AVDReturn avd_change_size(Rect video_rect) {
		if (dialog != null) {
			dialog.changeSize(video_rect);
			
			return AVDReturn.AVDSuccess;
		}
		
		return AVDReturn.AVDNoError;
	}
	
	public AVDReturn avd_time_tick(int millisecond)  {
		if (dialog != null) {
			dialog.timeTick(millisecond);
			
			return AVDReturn.AVDSuccess;
		}
		
		return AVDReturn.AVDNoError;
	}
	
	public AVDReturn avd_set_event_listener(AVDEventListener listener) {
		if (dialog != null) {
			dialog.setEventListener(listener);
			
			return AVDReturn.AVDSuccess;
		}
		
		return AVDReturn.AVDNoError;
	}
	
	public  AVDReturn avd_enable_pause_ad() {
		return AVDReturn.AVDNoError;
	}
	
	public  AVDReturn avd_disable_pause_ad() {
		return AVDReturn.AVDNoError;
	}
	
	public  AVDReturn enable() {
		if (dialog == null) {
			return AVDReturn.AVDNoError;
		}
		
		enabled = true;
		dialog.show();
		
		return AVDReturn.AVDSuccess;
	}
	
	public  AVDReturn disable() {
		if (dialog == null) {
			return AVDReturn.AVDNoError;
		}
		
		enabled = false;
		dialog.hide();
		
		return AVDReturn.AVDSuccess;
	}
	
	public  AVDReturn avd_hide_interaction() {
		if (dialog != null) {
			dialog.hideInteraction();
		}
		
		return AVDReturn.AVDNoError;
	}
  
}
