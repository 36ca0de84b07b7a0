/*
 * Fetches a version manifest over HTTP and keeps four button images in ResourceCache current. run
 * sends the request with this object as the handler, onSuccess stores the base URL and checks each
 * image, and onFailure schedules run again.
 */
package com.evnozo.sdk.second_layer;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evnozo.sdk.second_layer.avdtype.LabeledIcon;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ResourceFetchHandler extends JsonHttpResponseHandler implements Runnable{
	final ResourceCache owner;
	ResourceFetchHandler(ResourceCache owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// This is set before any image check, so the base URL is already in owner when downloads
		// are requested.
		owner.remoteBaseUrl          = response.optString("url");
		fetchResource("back_over.png",  response.optString("back_over.png"));
		fetchResource("back.png",       response.optString("back.png"));
		fetchResource("close_over.png", response.optString("close_over.png"));
		fetchResource("close.png",      response.optString("close.png"));
	}
	
	private void fetchResource(String resName, String picName){
		// Cache entries are keyed by resource file name, and each entry's label is compared with
		// the picture name the manifest gives for that key.
		LabeledIcon licon = (LabeledIcon) owner.images.get(resName);
		// A missing entry or a different picture name triggers a download. For example, a label of
		// b2.png against b3.png in the response fetches again, while a match loads the file from
		// resDir.
		if(licon == null || !picName.equals(licon.label)){
			Log.d("resource_fetcher", "res " + resName + " is now being fetched from web");
			owner.downloadResource(resName, picName);
		}
		else{
			Log.d("resource_fetcher", "res " + resName + " is found on local");
			licon.icon = new BitmapDrawable(owner.resDir+resName);
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		//如果失败了5秒后自动重新连接
		// Retries five seconds later with this same handler, without holding this thread, until the
		// check succeeds.
		new Handler(Looper.getMainLooper()).postDelayed(this, 5000);
	}
	@Override
	public void run() {
		// Calling run is what starts the check; this same object receives the JSON result or the
		// failure.
		ResourceCache.httpClient.get("http://www.sdkvendor.example/aves/appsource/checkver.php?vendor=partner", this);
	}
}
