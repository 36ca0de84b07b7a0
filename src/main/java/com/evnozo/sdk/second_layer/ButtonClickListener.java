/*
 * Click handler for a button in the video activity; each click only writes a debug log line tagged
 * with this class's simple name.
 */
package com.evnozo.sdk.second_layer;

import android.util.Log;
import android.view.View;

class ButtonClickListener implements View.OnClickListener{
	final DemoVideoActivity activity;
	ButtonClickListener(DemoVideoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.d(this.getClass().getSimpleName(), "button01 onClick...");
	}
}
