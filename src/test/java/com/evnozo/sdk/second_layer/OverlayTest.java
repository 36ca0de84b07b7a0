/*
 * Robolectric tests of the overlay at density 2, which halves every coordinate the page receives
 * and doubles every coordinate the page sends back. They drive SecondLayer's calls and check the
 * dialog, the loaded rules URL and the script calls on the page. They then feed the page's /avd/
 * navigations to the WebViewClient and check the player, the event listener and the in-overlay
 * browser. The last test leaves one page unfinished and waits for the twenty-second exit.
 */
package com.evnozo.sdk.second_layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evnozo.sdk.second_layer.avdtype.AVDExitCode;
import com.evnozo.sdk.second_layer.avdtype.AVDReturn;
import com.evnozo.sdk.second_layer.avdtype.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class OverlayTest {
	static final String VIDEO = "/avd/TheGirls01.mp4";

	/**
	 * The dialog's content has the OverlayWebView as its first child; the cast fails if that
	 * layout changes.
	 */
	static OverlayWebView page(Dialog dialog) {
		return (OverlayWebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** What the page's navigation to /avd/<command> does. */
	static boolean navigate(OverlayWebView page, String command) {
		// Calls the client directly with the /avd/ command URL. A true result means the command
		// was handled and the WebView does not load it.
		return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.adlayer.example/avd/" + command);
	}

	/** Back and Close of the in-overlay browser. */
	static ViewGroup browserButtons(GenericWebDialog browser) {
		// The browser's main layout holds the button bar first, with Back at index 0 and Close at
		// index 1.
		ViewGroup main = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) main.getChildAt(0);
	}

	static AVDEventListener recorder(List<String> calls) {
		// Logs each listener call as its name plus Arrays.toString of its arguments and returns
		// null, which only void methods accept.
		return (AVDEventListener) Proxy.newProxyInstance(AVDEventListener.class.getClassLoader(),
				new Class<?>[] { AVDEventListener.class }, (proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				});
	}

	@Test
	public void sdkCallsDriveTheOverlay() {
		ActivityController<DemoVideoActivity> controller = DemoVideoActivityTest.play(VIDEO, 60000);
		DemoVideoActivity activity = controller.get();
		SecondLayer layer = activity.secondLayer;
		// play already created an overlay, so the latest dialog is that one.
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());

		assertEquals(AVDReturn.AVDSuccess, layer.avd_exit(AVDExitCode.AVDExitNormal));
		assertFalse(shown.isShowing());
		// After avd_exit there is no overlay, so each later call, including
		// avd_set_event_listener, returns AVDNoError.
		assertEquals(AVDReturn.AVDNoError, layer.avd_time_tick(1));
		assertEquals(AVDReturn.AVDNoError, layer.avd_change_size(new Rect()));
		assertEquals(AVDReturn.AVDNoError, layer.disable());
		assertEquals(AVDReturn.AVDNoError, layer.avd_set_event_listener(activity.eventListener));

		Rect video = new Rect(0, 112, 640, 808);
		assertEquals(AVDReturn.AVDSuccess, layer.avd_create(activity,
				new VideoInfo("group_1", "id 7", 60000, video), "15", "mb", activity.eventListener));
		Dialog dialog = ShadowDialog.getLatestDialog();
		OverlayWebView page = page(dialog);
		// 640 by 940 halves to bW 320 and bH 470. The video rectangle gives pY 56 and pH 348 with
		// a frame top of 0, and the space in id 7 becomes +.
		String rules = "http://www.adlayer.example/rules/rules.php?type=1&model=mb&system=android&sv=15"
				+ "&vendor=letv&id=id+7&bW=320&bH=470&pW=320&pH=348&pX=0&pY=56&den=2.0";
		assertEquals(rules, shadowOf(page).getLastLoadedUrl());
		assertSame(activity.eventListener, page.eventListener);

		// A second avd_create while an overlay exists changes nothing: same dialog, no new load.
		assertEquals(AVDReturn.AVDNoError, layer.avd_create(activity,
				new VideoInfo("group_1", "other", 1, video), "15", "mb", activity.eventListener));
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(rules, shadowOf(page).getLastLoadedUrl());

		assertEquals(AVDReturn.AVDSuccess, layer.avd_time_tick(1234));
		assertEquals("javascript:timeTick(1234);", shadowOf(page).getLastLoadedUrl());
		assertEquals(AVDReturn.AVDSuccess, layer.avd_change_size(new Rect(20, 100, 420, 400)));
		// Rect(20, 100, 420, 400) halves to a 200 by 150 box at (10, 50); the page size stays 320
		// by 470.
		assertEquals("javascript:changeSize(320, 470, 200, 150, 10, 50);", shadowOf(page).getLastLoadedUrl());
		// avd_hide_interaction returns AVDNoError yet still sends closeCarousel.
		assertEquals(AVDReturn.AVDNoError, layer.avd_hide_interaction());
		assertEquals("javascript:closeCarousel();", shadowOf(page).getLastLoadedUrl());

		// disable hides the dialog and enable shows it again; pausing the activity hides it as
		// well.
		assertEquals(AVDReturn.AVDSuccess, layer.disable());
		assertFalse(dialog.isShowing());
		assertEquals(AVDReturn.AVDSuccess, layer.enable());
		assertTrue(dialog.isShowing());
		controller.pause();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pageCommandsReachTheListener() throws Exception {
		ActivityController<DemoVideoActivity> controller = DemoVideoActivityTest.play(VIDEO, 60000);
		DemoVideoActivity activity = controller.get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		OverlayWebView page = page(dialog);

		// pause stops the player and sets keepTouches so touches stay in the page; play undoes
		// both.
		assertTrue(navigate(page, "pause"));
		assertFalse(activity.mediaPlayer.isPlaying());
		assertTrue(page.keepTouches);
		assertTrue(navigate(page, "play"));
		assertTrue(activity.mediaPlayer.isPlaying());
		assertFalse(page.keepTouches);

		// The page encodes each argument; slashes inside one stay in it.
		String[] share = { "http://www.partner.example/p?a=1", "A title", "Some text", "http://www.partner.example/p.png" };
		StringBuilder command = new StringBuilder("shareToWeixin");
		for (String arg : share) {
			command.append('/').append(URLEncoder.encode(arg, "UTF-8"));
		}
		// The share command gets four encoded arguments, and toasts show the first and the fourth.
		navigate(page, command.toString());
		assertTrue(ShadowToast.showedToast(share[0]));
		assertTrue(ShadowToast.showedToast(share[3]));

		// Pages outside the /avd/ path are not intercepted, so the WebView loads them itself.
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"http://www.adlayer.example/rules/next.php"));

		List<String> calls = new ArrayList<>();
		activity.secondLayer.avd_set_event_listener(recorder(calls));
		// Coordinates are doubled to screen pixels: clickPlayer/3/4 gives on_touch[6, 8], and 5.5
		// is read as a decimal, giving 11. Key codes and the hotspot string pass unchanged, and
		// Player and Body variants reach the same listener method.
		for (String c : new String[] { "clickPlayer/3/4", "swLeftBody/10/20/30/40", "swDownPlayer/1/2/3/4",
				"longTapBody/1/2", "doubleTap/5.5/6", "key/23", "hotspotsInterval/1-5,8-9",
				// Too few or unreadable arguments are passed over.
				"swUpBody/1/2", "longTapPlayer/7", "shareToWeixin/x", "shareToWeixin", "clickBody/a/b", "key/x", "error" }) {
			assertTrue(navigate(page, c));
		}
		// error reports on_exit with AVDExitError and closes the dialog, as the next check shows.
		assertEquals(Arrays.asList("on_touch[6, 8]", "on_swipe_left[20, 40, 60, 80]", "on_swipe_down[2, 4, 6, 8]",
				"on_long_tap[2, 4]", "on_double_tap[11, 12]", "on_key[23]", "on_hotspot_list[1-5,8-9]",
				"on_exit[AVDExitError]"), calls);
		assertFalse(dialog.isShowing());

		// Back on the overlay dialog finishes the player activity.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		controller.pause();
	}

	@Test
	public void linkOpensABrowserOverThePausedVideo() {
		ActivityController<DemoVideoActivity> controller = DemoVideoActivityTest.play(VIDEO, 60000);
		DemoVideoActivity activity = controller.get();
		OverlayWebView page = page(ShadowDialog.getLatestDialog());

		// The text after link/ is loaded in a full-width browser dialog kept in page.webDialog,
		// and the video pauses while it is open.
		navigate(page, "link/http://www.partner.example/offer");
		GenericWebDialog browser = page.webDialog;
		assertTrue(browser.isShowing());
		assertFalse(activity.mediaPlayer.isPlaying());
		assertEquals("http://www.partner.example/offer", shadowOf(browser.webView).getLastLoadedUrl());
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, browser.getWindow().getAttributes().width);

		// Back goes back in the browser's history, and closes it on the first page.
		shadowOf(browser.webView).setCanGoBack(true);
		browserButtons(browser).getChildAt(0).performClick();
		assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
		assertTrue(browser.isShowing());
		shadowOf(browser.webView).setCanGoBack(false);
		browserButtons(browser).getChildAt(0).performClick();
		assertFalse(browser.isShowing());
		// Playback resumes only after posted work runs, so the looper is drained first.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.mediaPlayer.isPlaying());

		navigate(page, "link/http://www.partner.example/offer");
		assertFalse(activity.mediaPlayer.isPlaying());
		// Close shuts the browser at once, whatever its history.
		browserButtons(page.webDialog).getChildAt(1).performClick();
		assertFalse(page.webDialog.isShowing());
		ShadowLooper.idleMainLooper();
		assertTrue(activity.mediaPlayer.isPlaying());
		controller.pause();
	}

	@Test
	public void linkOnATvModelAnchorsTheBrowserAtTheVideo() {
		// With this model set, the browser window is placed over the video instead of filling the
		// width.
		ShadowBuild.setModel("LeTV X60");
		ActivityController<DemoVideoActivity> controller = DemoVideoActivityTest.play(VIDEO, 60000);
		OverlayWebView page = page(ShadowDialog.getLatestDialog());

		navigate(page, "link/http://www.partner.example/offer");
		WindowManager.LayoutParams window = page.webDialog.getWindow().getAttributes();
		// The window takes the video rectangle: x 0, y 112, width 640 and height 808 - 112 = 696.
		assertEquals(Arrays.asList(0, 112, 640, 696), Arrays.asList(window.x, window.y, window.width, window.height));
		// The bar takes the 86 pixels that the sizes above leave for it.
		assertEquals(86, browserButtons(page.webDialog).getChildAt(0).getLayoutParams().height);
		controller.pause();
	}

	@Test
	public void withoutThePageTheOverlayExitsAfterTwentySeconds() throws Exception {
		ActivityController<DemoVideoActivity> loaded = DemoVideoActivityTest.play(VIDEO, 60000);
		Dialog loadedDialog = ShadowDialog.getLatestDialog();
		// Finishing the first page cancels its timeout, so that dialog must stay up.
		shadowOf(page(loadedDialog)).getWebViewClient().onPageFinished(page(loadedDialog), "");
		ActivityController<DemoVideoActivity> offline = DemoVideoActivityTest.play(VIDEO, 60000);
		Dialog offlineDialog = ShadowDialog.getLatestDialog();

		// The timeout runs on a real Timer thread, so real time must pass; at 18 seconds the
		// overlay is still shown, and waitFor allows ten more.
		Thread.sleep(18000);
		ShadowLooper.idleMainLooper();
		assertTrue(offlineDialog.isShowing());
		MainActivityTest.waitFor(() -> !offlineDialog.isShowing());
		// The demo activity's listener logs under the tag listener; the exit reason ends the
		// message.
		assertTrue(ShadowLog.getLogsForTag("listener").stream()
				.anyMatch(log -> log.msg.endsWith(AVDExitCode.AVDExitNoInternetConnection.toString())));
		assertTrue(loadedDialog.isShowing());
		loaded.pause();
		offline.pause();
	}
}
