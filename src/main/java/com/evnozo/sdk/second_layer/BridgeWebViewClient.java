/*
 * Routes commands from the page to the host. When the page navigates to a URL whose path starts
 * with /avd/, the rest of the path names a command and its slash-separated arguments. These are
 * parsed, scaled by screen density and passed to the owner's event listener. Pause and play also
 * flip the owner's keepTouches flag, and link opens a GenericWebDialog. The page-finished callback
 * cancels the owner's timeout, and a load error dismisses its dialog and reports an error exit.
 * Every /avd/ URL is consumed, so the WebView never navigates to one.
 */
package com.evnozo.sdk.second_layer;

import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnozo.sdk.second_layer.avdtype.AVDExitCode;
import com.evnozo.sdk.second_layer.avdtype.ShareInfo;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashSet;

/**
 * 黏合剂的 webview client
 */
class BridgeWebViewClient extends WebViewClient {
	final OverlayWebView owner;
	private HashSet chargedKeys = new KeyCodeSet(this);

	BridgeWebViewClient(OverlayWebView owner) {
		this.owner = owner;
	}

	/**
	 * 控制事件——由外观定义来 (webview可以是透明的)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("touch test", "shouldOverrideUrlLoading: " + url);
		try {
			// The raw path keeps percent escapes, so arguments are split on / before any decoding;
			// only the share command decodes them afterwards.
			String urlPath = new URI(url).getRawPath();

			// Any other path is left for the WebView to load as a normal page.
			if (!urlPath.startsWith("/avd/")) {
				return false;
			}

			String cmd = urlPath.substring("/avd/".length());

			if (cmd.startsWith("clickBody")) {
				float[] xy = parseFloats(cmd, "clickBody");
				if (xy != null) {
					owner.eventListener.on_touch((int) xy[0], (int) xy[1]);
				}
			} else if (cmd.startsWith("clickPlayer")) {
				float[] xy = parseFloats(cmd, "clickPlayer");
				if (xy != null) {
					owner.eventListener.on_touch((int) xy[0], (int) xy[1]);
				}
			} else if (cmd.startsWith("clickHotspots")) {
				if (owner.eventListener != null) {
					owner.eventListener.on_player_pause();
				}
			} else if (cmd.equals("play")) {
				// play and pause must match exactly, unlike the prefix-matched commands, so a path
				// such as play/1 takes no branch and is just consumed.
				owner.keepTouches = false;
				if (owner.eventListener != null) {
					owner.eventListener.on_player_resume();
				}
			} else if (cmd.equals("pause")) {
				owner.keepTouches = true;
				if (owner.eventListener != null) {
					owner.eventListener.on_player_pause();
				}
			} else if (cmd.startsWith("swLeftBody")) {
				float[] r = parseFloats(cmd, "swLeftBody");
				if (r != null && r.length >= 4) {
					owner.eventListener.on_swipe_left((int) r[0], (int) r[1],
							(int) r[2], (int) r[3]);
				}
			} else if (cmd.startsWith("swRightBody")) {
				float[] r = parseFloats(cmd, "swRightBody");
				if (r != null && r.length >= 4) {
					owner.eventListener.on_swipe_right((int) r[0], (int) r[1],
							(int) r[2], (int) r[3]);
				}
			} else if (cmd.startsWith("swUpBody")) {
				float[] r = parseFloats(cmd, "swUpBody");
				if (r != null && r.length >= 4) {
					owner.eventListener.on_swipe_up((int) r[0], (int) r[1],
							(int) r[2], (int) r[3]);
				}
			} else if (cmd.startsWith("swDownBody")) {
				float[] r = parseFloats(cmd, "swDownBody");
				if (r != null && r.length >= 4) {
					owner.eventListener.on_swipe_down((int) r[0], (int) r[1],
							(int) r[2], (int) r[3]);
				}
			}
			
			else if (cmd.startsWith("swLeftPlayer")) {
				float[] r = parseFloats(cmd, "swLeftPlayer");
				if (r != null && r.length >= 4) {
					owner.eventListener.on_swipe_left((int) r[0], (int) r[1],
							(int) r[2], (int) r[3]);
				}
			} else if (cmd.startsWith("swRightPlayer")) {
				float[] r = parseFloats(cmd, "swRightPlayer");
				if (r != null && r.length >= 4) {
					owner.eventListener.on_swipe_right((int) r[0], (int) r[1],
							(int) r[2], (int) r[3]);
				}
			} else if (cmd.startsWith("swUpPlayer")) {
				float[] r = parseFloats(cmd, "swUpPlayer");
				if (r != null && r.length >= 4) {
					owner.eventListener.on_swipe_up((int) r[0], (int) r[1],
							(int) r[2], (int) r[3]);
				}
			} else if (cmd.startsWith("swDownPlayer")) {
				float[] r = parseFloats(cmd, "swDownPlayer");
				if (r != null && r.length >= 4) {
					owner.eventListener.on_swipe_down((int) r[0], (int) r[1],
							(int) r[2], (int) r[3]);
				}
			}

			else if (cmd.startsWith("longTapBody")) {
				float[] xy = parseFloats(cmd, "longTapBody");
				if (xy != null) {
					owner.eventListener.on_long_tap((int) xy[0], (int) xy[1]);
				}
			} else if (cmd.startsWith("longTapPlayer")) {
				float[] xy = parseFloats(cmd, "longTapPlayer");
				if (xy != null) {
					owner.eventListener.on_long_tap((int) xy[0], (int) xy[1]);
				}
			} else if (cmd.startsWith("doubleTap")) {
				float[] xy = parseFloats(cmd, "doubleTap");
				if (xy != null) {
					owner.eventListener.on_double_tap((int) xy[0], (int) xy[1]);
				}
			} else if (cmd.startsWith("shareToWeixin")) {
				String[] p = parseArgs(cmd, "shareToWeixin");
				if (p != null && p.length >= 4) {
					ShareInfo si = new ShareInfo();
					si.url = URLDecoder.decode(p[0]);
					si.title = URLDecoder.decode(p[1]);
					si.content = URLDecoder.decode(p[2]);
					si.pic_url = URLDecoder.decode(p[3]);
					owner.eventListener.on_share_to_app(si);
				}
			} else if (cmd.startsWith("key")) {
				// The key code follows key and one separator character; a missing or non-numeric
				// code throws and is caught below.
				owner.eventListener.on_key(Integer.parseInt(cmd.substring("key".length() + 1)));
			} else if (cmd.startsWith("error")) {
				owner.dialog.dismiss();
				owner.eventListener.on_exit(AVDExitCode.AVDExitError);
			} else if (cmd.startsWith("hotspotsInterval")) {
				String intervals = cmd.substring("hotspotsInterval".length()
						+ 1);
				Log.d("intervals", intervals);
				owner.eventListener.on_hotspot_list(intervals);
			} else if (cmd.startsWith("link")) {
				// On tv the dialog uses the owner's layoutRect; elsewhere it fills the screen with
				// a no-title theme.
				String link = cmd.substring("link".length() + 1);
				if (owner.model.equals("tv")) {
					owner.webDialog = new GenericWebDialog(owner.activity, 
							link, owner.layoutRect);
				} else {
					owner.webDialog = new GenericWebDialog(owner.activity, 
							link, android.R.style.Theme_NoTitleBar);
				}

				// 通知暂停播放
				owner.eventListener.on_player_pause();

				owner.webDialog.show();
				owner.webDialog
						.setOnDismissListener(new DialogDismissListener(this));
			}

			// Unknown /avd/ commands also reach here and are consumed without any action.
			return true;
		} catch (URISyntaxException | NumberFormatException | StringIndexOutOfBoundsException e) {
			// A malformed URI, a non-numeric argument, or a command with nothing after its prefix
			// (substring past the end) is logged and still consumed.
			Log.d(getClass().getSimpleName(), e.toString());
			return true;
		}
	}

	/**
	 * Skips the prefix and its one separator, splits on / and multiplies each value by
	 * DisplayInfo.density; fewer than two parts gives null. Example: clickBody/10/20 with density
	 * 2 yields [20, 40].
	 */
	private float[] parseFloats(String cmd, String prefix) {
		String s = cmd.substring(prefix.length() + 1);
		String[] p = s.split("/");
		if (p.length <= 1)
			return null;
		float[] r = new float[p.length];
		for (int i = 0; i < p.length; i++)
			r[i] = Float.parseFloat(p[i]) * DisplayInfo.density;
		return r;
	}

	/**
	 * Splits like parseFloats but without conversion; shareToWeixin needs at least four parts:
	 * url, title, content and picture url.
	 */
	private String[] parseArgs(String cmd, String prefix) {
		String s = cmd.substring(prefix.length() + 1);
		String[] p = s.split("/");
		if (p.length <= 1)
			return null;
		else
			return p;
	}

	public void onPageFinished(WebView view, String url) {
		Log.d(getClass().getSimpleName(), "onPageFinished: " + url);
		// A finished load stops the owner's timeout, so it no longer fires for this page.
		owner.cancelTimeout();
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.d(getClass().getSimpleName(), "onReceivedError: " + errorCode
				+ " description: " + description + " failingUrl: " + failingUrl);
		// Any load error dismisses the owner's dialog before AVDExitError is reported to the
		// listener.
		owner.dialog.dismiss();
		owner.eventListener.on_exit(AVDExitCode.AVDExitError);
	}

	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Charged keys are only logged; both branches return false, so the WebView receives every
		// key.
		if (isChargedKey(event.getKeyCode())) {
			Log.d(getClass().getSimpleName(),
					"charged key: " + event.getKeyCode());
			return false;
		} else {
			return false;
		}
	}

	private boolean isChargedKey(int keyCode) {
		return chargedKeys.contains(keyCode);
	}
}
