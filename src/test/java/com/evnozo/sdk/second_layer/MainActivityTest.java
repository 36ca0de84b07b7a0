package com.evnozo.sdk.second_layer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static TextView rowText(MainActivity activity, int i) {
		TableLayout table = activity.findViewById(IdRes.main_table);
		return ((TableRow) table.getChildAt(i)).findViewById(IdRes.main_table_row_id);
	}

	static Intent tap(MainActivity activity, TextView row) {
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listsTheBuiltInVideos() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TableLayout table = activity.findViewById(IdRes.main_table);
		assertEquals(5, table.getChildCount());
		assertEquals("2165500-/avd/TheGirls01.mp4", rowText(activity, 0).getText().toString());
		assertEquals("2178730-/avd/TheGirls14.mp4", rowText(activity, 4).getText().toString());
	}

	@Test
	public void tapOnARowOpensThePlayer() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent started = tap(activity, rowText(activity, 2));
		assertEquals(DemoVideoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2169326", started.getStringExtra("video_id"));
		assertEquals("/avd/TheGirls08.mp4", started.getStringExtra("video_url"));
	}
}
