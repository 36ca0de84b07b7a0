/*
 * Touch handler for a row built by VideoListPopulator. When the finger lifts, it starts
 * DemoVideoActivity with the row's video id and URL, using the MainActivity reached through the
 * populator and its response handler.
 */
package com.evnozo.sdk.second_layer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class VideoItemTouchListener implements View.OnTouchListener {
	final VideoListPopulator parent;
	final VideoItem item;

	VideoItemTouchListener(VideoListPopulator parent, VideoItem item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("touch", "touch on event with type " + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent myIntent = new Intent(parent.parent.activity,
					DemoVideoActivity.class);
			Bundle bundle = new Bundle();
			// The video id comes from item.id and the URL from item.url, matching how
			// VideoListPopulator fills them.
			bundle.putString("video_id", item.id);
			bundle.putString("video_url", item.url);
			myIntent.putExtras(bundle);
			parent.parent.activity.startActivity(myIntent);
		}
		// Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
		// this view so that ACTION_UP arrives.
		return true;
	}
}
