/*
 * Seeks the activity's media player to the bar's progress, but only for changes made by the user;
 * progress set by code is ignored, and touch start and stop do nothing.
 */
package com.evnozo.sdk.second_layer;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final DemoVideoActivity activity;

    SeekBarListener(DemoVideoActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        if(fromUser) {
            activity.mediaPlayer.seekTo(progress);
        }
    }       
}
