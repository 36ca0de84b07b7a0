package com.evnozo.sdk.second_layer;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Receives the video list as a JSON array and hands it to VideoListPopulator, wrapped in
 * runOnUiThread so the table is rebuilt on the UI thread.
 */
class VideoListResponseHandler extends AsyncHttpResponseHandler implements Runnable{
	final MainActivity activity;

	VideoListResponseHandler(MainActivity activity) {
		this.activity = activity; 
	}

	@Override
	public void onSuccess(String response) {
		try {
            activity.runOnUiThread(new VideoListPopulator(this, new JSONArray(response)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
		// On failure, requests the same list again with this handler five seconds later, without
		// holding this thread, so retries repeat until one succeeds.
		new Handler(Looper.getMainLooper()).postDelayed(this, 5000);
	}

	@Override
	public void run() {
		MainActivity.client.get("http://www.sdkvendor.example/rules/vlist.php", this);
	}	
}
