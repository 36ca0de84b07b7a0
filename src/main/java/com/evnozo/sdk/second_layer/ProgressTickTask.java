/*
 * Timer task that, on each tick, passes the player's current position in milliseconds to the
 * second layer and moves the seek bar to it.
 */
package com.evnozo.sdk.second_layer;

import java.util.TimerTask;

class ProgressTickTask extends TimerTask {
	final VideoLayerLayoutListener owner;
	
	ProgressTickTask(VideoLayerLayoutListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
			owner.activity.secondLayer.avd_time_tick(owner.activity.mediaPlayer.getCurrentPosition());
			// This uses the same millisecond scale as the duration set as the seek bar maximum, so
			// progress maps directly onto the bar.
			owner.activity.seekBar.setProgress(owner.activity.mediaPlayer.getCurrentPosition());
	}
}
