/*
 * Touch handler for a video entry in MainActivity that opens DemoVideoActivity with the entry's id
 * and URL once the finger lifts.
 */
package com.evnozo.sdk.second_layer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener{
	final MainActivity activity;
	final VideoItem item;
	MainTouchListener(MainActivity activity, VideoItem item){
		this.activity = activity;
		this.item = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("touch", "touch on event with type "+ event.getAction());
		// Only ACTION_UP launches, so one tap starts one activity rather than one per down or move
		// event.
		if(event.getAction() == MotionEvent.ACTION_UP){
			Intent myIntent = new Intent(activity, DemoVideoActivity.class);
			Bundle bundle = new Bundle();
			// Extras: video_id comes from item.id and video_url from item.url.
			bundle.putString("video_id", item.id);
			bundle.putString("video_url", item.url);
			myIntent.putExtras(bundle);
			activity.startActivity(myIntent);	
		}
		// Returning true for every event, ACTION_DOWN included, is what makes the view keep
		// delivering the later events of the gesture, ACTION_UP among them.
		return true;
	}


}
