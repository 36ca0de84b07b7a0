package com.evnozo.sdk.second_layer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener{
	final MainActivity activity;
	final VideoInfo2 item;
	MainTouchListener(MainActivity activity, VideoInfo2 item){
		this.activity = activity;
		this.item = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("touch", "touch on event with type "+ event.getAction());
		// Acts only on ACTION_UP. Returning true for every action keeps the rest of the gesture
		// coming to this view.
		if(event.getAction() == MotionEvent.ACTION_UP){
			Intent myIntent = new Intent(activity, DemoVideoActivity.class);
			Bundle bundle = new Bundle();
			// Extras: video_id comes from item.name and video_url from item.type.
			bundle.putString("video_id", item.name);
			bundle.putString("video_url", item.type);
			myIntent.putExtras(bundle);
			activity.startActivity(myIntent);	
		}
		return true;
	}


}
