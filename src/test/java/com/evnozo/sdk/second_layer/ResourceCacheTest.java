package com.evnozo.sdk.second_layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.evnozo.sdk.second_layer.avdtype.LabeledIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HexFormat;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
	static final String[] NAMES = { "back.png", "back_over.png", "close.png", "close_over.png" };

	static String md5(Path file) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file)));
	}

	static boolean current(ResourceCache cache, String name) {
		LabeledIcon icon = (LabeledIcon) cache.images.get(name);
		try {
			return icon != null && icon.label.equals(md5(Paths.get("stubs/res", name)));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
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

		Field instance = ResourceCache.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ResourceCache cache = ResourceCache.getInstance();
		LabeledIcon kept = (LabeledIcon) cache.images.get("back.png");
		Drawable cachedIcon = kept.icon;

		MainActivityTest.waitFor(() -> kept.icon != cachedIcon && current(cache, "back_over.png")
				&& current(cache, "close.png") && current(cache, "close_over.png"));
		assertSame(kept, cache.images.get("back.png"));
		for (String name : NAMES) {
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/res", name)),
					Files.readAllBytes(new File(resDir, name).toPath()));
			assertNotNull(cache.getDrawable(name));
		}

		new ResourceDownloadHandler(cache, "../escape.png", "0").onSuccess(new byte[] { 1 });
		assertFalse(new File(resDir.getParentFile(), "escape.png").exists());
		assertFalse(cache.images.containsKey("../escape.png"));
	}
}
