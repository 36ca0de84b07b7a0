/*
 * Robolectric tests for the video list screen. It starts with five built-in rows in the form
 * id-url, and tapping a row opens the player with that row's id and url. The list fetched from the
 * server replaces the table with a fixed first row plus one row per entry in the form
 * title-id-src. A failed fetch is asked for again five seconds later. waitFor drives the looper
 * until asynchronous answers arrive.
 */
package com.evnozo.sdk.second_layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Returns the id text of the i-th table child; the cast fails if that child is not a TableRow.
	 */
	static TextView rowText(MainActivity activity, int i) {
		TableLayout table = activity.findViewById(IdRes.main_table);
		return ((TableRow) table.getChildAt(i)).findViewById(IdRes.main_table_row_id);
	}

	/**
	 * A down and an up at the same point and time make the row's click fire. The result is null
	 * when nothing was started, which fails the caller's next access.
	 */
	static Intent tap(MainActivity activity, TextView row) {
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Runs the main looper until the condition holds, as answers from the stand-in arrive, for at
	 * most ten seconds. The HTTP library holds its response handlers weakly, so an answer left queued
	 * while a garbage collection runs is dropped: the looper is run again within a tenth of a
	 * millisecond, and the condition should be cheap.
	 */
	static void waitFor(BooleanSupplier condition) {
		// Uses the wall clock because answers arrive on other threads, not on the looper's clock.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			LockSupport.parkNanos(100000);
			ShadowLooper.idleMainLooper();
		}
		// Checks once more, so a timeout fails the test instead of letting it go on.
		assertTrue(condition.getAsBoolean());
	}

	/** Started and resumed; the list's answer is not let in yet, as the looper does not run. */
	static MainActivity resumed() {
		return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
	}

	@Test
	public void listsTheBuiltInVideos() {
		MainActivity activity = resumed();
		TableLayout table = activity.findViewById(IdRes.main_table);
		// The built-in rows are present right after resume, before any answer arrives.
		assertEquals(5, table.getChildCount());
		assertEquals("2165500-/avd/TheGirls01.mp4", rowText(activity, 0).getText().toString());
		assertEquals("2178730-/avd/TheGirls14.mp4", rowText(activity, 4).getText().toString());
	}

	@Test
	public void tapOnARowOpensThePlayer() {
		MainActivity activity = resumed();
		// Row 2 is the third built-in video, so its id and url travel in the intent extras.
		Intent started = tap(activity, rowText(activity, 2));
		assertEquals(DemoVideoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2169326", started.getStringExtra("video_id"));
		assertEquals("/avd/TheGirls08.mp4", started.getStringExtra("video_url"));
	}

	@Test
	public void rebuildsTheTableFromTheFetchedList() throws Exception {
		// Reads the same file the server sends for the list, so the expected rows follow that
		// file.
		JSONArray list = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/vlist.json")), "UTF-8"));
		MainActivity activity = resumed();
		// The fetched list has arrived once row 0 starts with partnertest-, since no built-in row
		// does.
		waitFor(() -> rowText(activity, 0).getText().toString().startsWith("partnertest-"));

		TableLayout table = activity.findViewById(IdRes.main_table);
		// One row more than the list: row 0 is fixed and entry i sits at row 1 + i.
		assertEquals(1 + list.length(), table.getChildCount());
		assertEquals("partnertest-partnertest01-http://cdn2.mediahost.example/videos/Thegirls08-1121.mp4",
				rowText(activity, 0).getText().toString());
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			assertEquals(item.getString("title") + "-" + item.getString("id") + "-" + item.getString("src"),
					rowText(activity, 1 + i).getText().toString());
		}

		JSONObject last = list.getJSONObject(list.length() - 1);
		// Row list.length() is the last entry because of the extra first row.
		Intent started = tap(activity, rowText(activity, list.length()));
		assertEquals(last.getString("id"), started.getStringExtra("video_id"));
		assertEquals(last.getString("src"), started.getStringExtra("video_url"));
		// The fixed first row carries its own id, partnertest01.
		started = tap(activity, rowText(activity, 0));
		assertEquals("partnertest01", started.getStringExtra("video_id"));
	}

	@Test
	public void asksForTheListAgainFiveSecondsAfterAFailure() throws Exception {
		// Created only: onResume's own request is not sent, so the rows come from the retry.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		long start = System.currentTimeMillis();
		// Status 0 and null headers and body, as when no connection was made.
		new VideoListResponseHandler(activity).onFailure(0, null, new IOException("refused"), null);
		// The thread that gets the failure, the main one, is not held for the wait.
		assertTrue(System.currentTimeMillis() - start < 5000);
		// At 4.9 seconds of looper time, plus half a second of real time, the retry must not have
		// run yet, so the table is still empty.
		ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(0, activity.tableLayout.getChildCount());
		// The last 100 ms reaches five seconds, which releases the retry; its answer then fills
		// the table.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		waitFor(() -> activity.tableLayout.getChildCount() > 0);
		assertTrue(rowText(activity, 0).getText().toString().startsWith("partnertest-"));
	}
}
