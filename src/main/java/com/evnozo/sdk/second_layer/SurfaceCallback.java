/*
 * Ties MediaPlayer setup to the surface lifecycle: once the surface exists, the player gets it as
 * its display, is pointed at a file under external storage and is prepared asynchronously.
 */
package com.evnozo.sdk.second_layer;

import android.os.Environment;
import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
	final DemoVideoActivity activity;
	SurfaceCallback(DemoVideoActivity activity){
		this.activity = activity;
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}

	public void surfaceCreated(SurfaceHolder holder) {// SurfaceView创建
		try {
			activity.mediaPlayer.setDisplay(holder);// 设置显示
			// videoUrl is appended directly to the storage root path, so it must begin with a
			// separator, for example /Movies/a.mp4.
			activity.mediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getPath()+ activity.videoUrl);
			//   设置要播放的文件  
			activity.mediaPlayer.prepareAsync(); 
		} catch (Exception e) {
			// Any setup failure is only printed, and playback then never begins.
			e.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
}
