/*
 * Touch handler that logs every touch on the button and returns false, so the event is not
 * consumed and the view's own handling, click listeners included, still runs.
 */
package com.evnozo.sdk.second_layer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener{
	final DemoVideoActivity activity;
	ButtonTouchListener(DemoVideoActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		Log.d(this.getClass().getSimpleName(), "button01 onTouch...");
		return false;
	}
}
