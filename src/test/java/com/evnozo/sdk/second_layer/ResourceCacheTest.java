/*
 * Robolectric test of the button-image cache. Creating the cache loads images already stored under
 * files/avd/res and asks the server for each image's MD5. It downloads images that are missing or
 * differ and rewrites their files. Each entry is a LabeledIcon whose label is the MD5 of its bytes
 * and whose icon is replaced in place. The handlers drop unsafe names and bytes with the wrong
 * MD5, and a failed request is sent again five seconds later.
 */
package com.evnozo.sdk.second_layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.evnozo.sdk.second_layer.avdtype.LabeledIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
	static final String[] NAMES = { "back.png", "back_over.png", "close.png", "close_over.png" };

	/**
	 * Lowercase hex of the file's MD5, the same form as an icon's label.
	 */
	static String md5(Path file) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file)));
	}

	/**
	 * True once the image is loaded from bytes whose MD5 matches the file the server sends.
	 */
	static boolean current(ResourceCache cache, Map<String, String> md5s, String name) {
		LabeledIcon icon = (LabeledIcon) cache.images.get(name);
		return icon != null && icon.label.equals(md5s.get(name));
	}

	@Test
	public void downloadsChangedImagesAndReloadsCurrentOnesFromTheCache() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DisplayInfo.initialize(activity);
		File resDir = new File(activity.getFilesDir(), "avd/res");
		resDir.mkdirs();
		// back.png is cached as the server has it, close.png is cached stale, the others are missing.
		Files.copy(Paths.get("stubs/res/back.png"), new File(resDir, "back.png").toPath());
		Files.write(new File(resDir, "close.png").toPath(), new byte[] { 1, 2, 3 });

		// Clearing the private singleton makes getInstance build a new cache from this test's
		// files instead of reusing one from an earlier test.
		Field instance = ResourceCache.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Map<String, String> md5s = new HashMap<>();
		for (String name : NAMES) {
			md5s.put(name, md5(Paths.get("stubs/res", name)));
		}
		ResourceCache cache = ResourceCache.getInstance();
		// back.png is already loaded from disk when getInstance returns, before any answer
		// arrives.
		LabeledIcon kept = (LabeledIcon) cache.images.get("back.png");
		Drawable cachedIcon = kept.icon;

		// Even the current back.png gets a new icon object after the check; the other three wait
		// for downloads.
		MainActivityTest.waitFor(() -> kept.icon != cachedIcon && current(cache, md5s, "back_over.png")
				&& current(cache, md5s, "close.png") && current(cache, md5s, "close_over.png"));
		// The entry object is kept and only its icon field changes, so earlier holders of it see
		// the new image.
		assertSame(kept, cache.images.get("back.png"));
		for (String name : NAMES) {
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/res", name)),
					Files.readAllBytes(new File(resDir, name).toPath()));
			assertNotNull(cache.getDrawable(name));
		}

		// A name with ../ is neither written outside the res folder nor added to the map.
		new ResourceDownloadHandler(cache, "../escape.png", "0").onSuccess(new byte[] { 1 });
		assertFalse(new File(resDir.getParentFile(), "escape.png").exists());
		assertFalse(cache.images.containsKey("../escape.png"));
		// Bytes whose MD5 is not the one the check named are not kept.
		Path served = Paths.get("stubs/res/close.png");
		// The single byte does not match the MD5 named, so the served file stays as it was.
		new ResourceDownloadHandler(cache, "close.png", md5(served)).onSuccess(new byte[] { 1 });
		assertArrayEquals(Files.readAllBytes(served), Files.readAllBytes(new File(resDir, "close.png").toPath()));

		// A failed check or download is sent again five seconds later; the main thread that gets the
		// failure is not held meanwhile.
		File back = new File(resDir, "back.png");
		back.delete();
		LabeledIcon close = (LabeledIcon) cache.images.get("close.png");
		Drawable closeIcon = close.icon;
		long start = System.currentTimeMillis();
		// Both a failed check and a failed download are queued for another try.
		new ResourceFetchHandler(cache).onFailure(0, null, (byte[]) null, new IOException("refused"));
		new ResourceDownloadHandler(cache, "back.png", md5(Paths.get("stubs/res/back.png")))
				.onFailure(0, null, (byte[]) null, new IOException("refused"));
		assertTrue(System.currentTimeMillis() - start < 5000);
		// Five seconds of looper time release both retries. The check runs again and reloads
		// close.png, and back.png is downloaded again.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		MainActivityTest.waitFor(() -> close.icon != closeIcon && back.exists());
	}
}
