/*
 * Robolectric tests for the player screen. play registers a media file with the media player
 * shadow and opens the activity with that file's extras. It then reports the surface as created
 * and drains the main looper, so playback and the overlay are already running; the overlay tests
 * reuse it.
 */
package com.evnozo.sdk.second_layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DemoVideoActivityTest {

	/** The player screen on a file of that duration, resumed and drawn, with the overlay on it. */
	static ActivityController<DemoVideoActivity> play(String url, int duration) {
		// The shadow player plays only sources registered first, keyed by the external storage
		// path plus the url, so the activity must open that exact source. The second MediaInfo
		// argument is a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource(Environment.getExternalStorageDirectory().getPath() + url),
				new ShadowMediaPlayer.MediaInfo(duration, 0));
		// The id and url extras the activity reads to choose its video.
		Intent intent = new Intent().putExtra("video_id", "2165500").putExtra("video_url", url);
		ActivityController<DemoVideoActivity> controller =
				Robolectric.buildActivity(DemoVideoActivity.class, intent).create();
		// The surface exists before the first layout, as on a device.
		SurfaceHolder holder = controller.get().surfaceView.getHolder();
		// Robolectric never creates a surface on its own, so every registered callback is told
		// about it directly.
		for (SurfaceHolder.Callback callback : shadowOf(controller.get().surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		controller.start().resume().visible();
		// Runs the work posted during start and resume, such as starting playback and showing the
		// overlay dialog.
		ShadowLooper.idleMainLooper();
		return controller;
	}

	@Test
	public void playsTheVideoAndSeeks() throws Exception {
		ActivityController<DemoVideoActivity> controller = play("/avd/TheGirls01.mp4", 60000);
		DemoVideoActivity activity = controller.get();
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals(60000, activity.seekBar.getMax());

		// Calls the listener as a user drag to 30000 would, with fromUser true, so the activity
		// seeks.
		shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 30000, true);
		ShadowLooper.idleMainLooper();
		assertEquals(30000, activity.mediaPlayer.getCurrentPosition());

		// Advancing the looper clock by a second lets the periodic progress update run, after
		// which the bar must match the player position.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		Thread.sleep(300);
		assertEquals(activity.mediaPlayer.getCurrentPosition(), activity.seekBar.getProgress());

		// A bare menu for onCreateOptionsMenu to inflate into, so the item can be checked by id.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(IdRes.action_settings).getTitle());
		// The activity is torn down so the player and dialog do not carry into later tests.
		controller.pause().stop().destroy();
	}
}
