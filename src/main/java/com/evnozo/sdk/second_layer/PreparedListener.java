/*
 * When the MediaPlayer finishes preparing, sets the seek bar maximum to the clip duration in
 * milliseconds and starts playback.
 */
package com.evnozo.sdk.second_layer;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener{
	final DemoVideoActivity activity;
	PreparedListener(DemoVideoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.seekBar.setMax(mp.getDuration());
		mp.start();
	}
}
