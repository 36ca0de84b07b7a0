/*
 * Demo handling of the player callbacks: resume and pause drive the activity's MediaPlayer, share
 * info is shown as toasts, hotspot lists are logged, and an exit request is passed back to the
 * second layer. The touch, swipe, tap and key callbacks are left empty.
 */
package com.evnozo.sdk.second_layer;

import android.util.Log;
import android.widget.Toast;

import com.evnozo.sdk.second_layer.avdtype.AVDExitCode;
import com.evnozo.sdk.second_layer.avdtype.ShareInfo;

class PlayerEventListener implements AVDEventListener{
	final DemoVideoActivity activity;
	PlayerEventListener(DemoVideoActivity activity){
		this.activity = activity;
	}

	@Override
	public void on_player_resume() {
		// start throws IllegalStateException when the player is not prepared or already released;
		// the exception is swallowed, so a resume in that state is ignored.
		try{
			activity.mediaPlayer.start();
		}
		catch(IllegalStateException e){

		}
	}

	@Override
	public void on_player_pause() {
		// As with resume, a pause in an invalid player state is silently ignored.
		try{
			activity.mediaPlayer.pause();
		}
		catch(IllegalStateException e){

		}
	}

	@Override
	public void on_touch(int x, int y) {

	}

	@Override
	public void on_swipe_left(int x0, int y0, int x1, int y1) {

	}

	@Override
	public void on_swipe_right(int x0, int y0, int x1, int y1) {

	}

	@Override
	public void on_swipe_up(int x0, int y0, int x1, int y1) {

	}

	@Override
	public void on_swipe_down(int x0, int y0, int x1, int y1) {

	}

	@Override
	public void on_long_tap(int x, int y) {

	}

	@Override
	public void on_double_tap(int x, int y) {

	}

	@Override
	public void on_key(int code) {

	}

	@Override
	public void on_share_to_app(ShareInfo info) {
		// Shows two short toasts, first the shared URL and then the picture URL.
		Toast.makeText(activity.getApplicationContext(), info.url, Toast.LENGTH_SHORT).show();
		Toast.makeText(activity.getApplicationContext(), info.pic_url, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void on_exit(AVDExitCode code) {
		Log.d("listener", "on_exit with code" + code.toString());
		// The incoming code is only logged; avd_exit is called with AVDExitNormal whatever code
		// arrived.
		activity.secondLayer.avd_exit(AVDExitCode.AVDExitNormal);
	}

	@Override
	public void on_hotspot_list(String hotspots) {
		Log.d("intervals", hotspots);
	}
	
}
