/*
 * Waits for the surface's first layout, then measures its on-screen rectangle. It creates the
 * second layer over that rectangle with the video id, the player duration, the OS release, a
 * device class and the activity's event listener. It then starts a 100 ms polling task on the
 * activity's timer.
 */
package com.evnozo.sdk.second_layer;

import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Toast;

import com.evnozo.sdk.second_layer.avdtype.VideoInfo;

import java.util.Timer;

class VideoLayerLayoutListener implements OnGlobalLayoutListener {
	final DemoVideoActivity activity;

	VideoLayerLayoutListener(DemoVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		// Removing itself first keeps later layout passes from creating the layer again.
		activity.surfaceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
		int[] location = new int[2];
		activity.surfaceView.getLocationOnScreen(location);
		// A surface at screen location (0,100) sized 1280x720 gives Rect(0, 100, 1280, 820).
		Rect videoRect = new Rect(
			  location[0]
			, location[1]
			, ((location[0] + activity.surfaceView.getWidth()))
			, ((location[1] + activity.surfaceView.getHeight()))
		);
		
		Toast.makeText(activity, "create avd layer, version: " + Build.VERSION.RELEASE + " model: "
				+ Build.MODEL, Toast.LENGTH_SHORT).show();
		
		// The device class is "tv" when the model name starts with either prefix below, otherwise
		// "mb".
		String model = "mb";
		if (Build.MODEL.startsWith("LeTV")
				|| Build.MODEL.startsWith("AMLOGIC"))
			model = "tv";
		
		activity.secondLayer.avd_create(activity,
				new VideoInfo("group_1", activity.videoId, activity.mediaPlayer.getDuration(), videoRect),
				Build.VERSION.RELEASE,
				model,
				activity.eventListener);
		// Any earlier timer is cancelled so only one poll runs; the new one first fires after 100
		// ms, then every 100 ms.
		if (activity.pollTimer != null)
			activity.pollTimer.cancel();
		activity.pollTimer = new Timer();
		activity.pollTimer.schedule(new ProgressTickTask(this), 100, 100);
	
	}
}
