/*
 * Opens DemoVideoActivity for a list item when the finger lifts. It passes the item's id and url
 * as the video_id and video_url extras that the activity reads in onCreate.
 */
package com.evnozo.sdk.second_layer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class VideoTouchListener implements OnTouchListener {

	final VideoItem item;
	final VideoListPopulator holder;

	VideoTouchListener(VideoListPopulator holder, VideoItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("touch", "touch on event with type " + event.getAction());
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent(holder.parent.activity, DemoVideoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("video_id", item.id);
			bundle.putString("video_url", item.url);
			intent.putExtras(bundle);
			holder.parent.activity.startActivity(intent);
		}

		// Consuming every event, including ACTION_DOWN, is what makes the view receive the later
		// ACTION_UP.
		return true;
	}

}
