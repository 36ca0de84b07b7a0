package com.evnozo.sdk.second_layer;

import com.evnozo.sdk.second_layer.avdtype.AVDExitCode;
import com.evnozo.sdk.second_layer.avdtype.ShareInfo;

/**
 * Allows you to respond to some certain event fired by the SDK.
 *
 */
public interface AVDEventListener {

    /**
     * Invoked when user wants to resume player playback.
     */
    void on_player_resume();

    /**
     * Invoked when user wants to pause player playback.
     */
    void on_player_pause();

    /**
     * Invoked when user tapped on the WebView.
     *
     *
     * @param x
     *            X coordinate of user's tap position
     * @param y
     *            Y coordinate of user's tap position
     */
    void on_touch(int x, int y);

    /**
     * Invoked when user swipes left on the WebView.
     *
     *
     * @param x1
     *            X
     * @param y1
     *            Y
     * @param x2
     *            X
     * @param y2
     *            Y
     */
    void on_swipe_left(int x1, int y1, int x2, int y2);

    /**
     * Invoked when user swipes right on the WebView.
     *
     *
     * @param x1
     *            X
     * @param y1
     *            Y
     * @param x2
     *            X
     * @param y2
     *            Y
     */
    void on_swipe_right(int x1, int y1, int x2, int y2);

    /**
     * Invoked when user swipes up on the WebView.
     *
     *
     * @param x1
     *            X
     * @param y1
     *            Y
     * @param x2
     *            X
     * @param y2
     *            Y
     */
    void on_swipe_up(int x1, int y1, int x2, int y2);

    /**
     * Invoked when user swipes down on the WebView.
     *
     *
     * @param x1
     *            X
     * @param y1
     *            Y
     * @param x2
     *            X
     * @param y2
     *            Y
     */
    void on_swipe_down(int x1, int y1, int x2, int y2);

    /**
     * Invoked when user long taps on the WebView.
     *
     *
     * @param x
     *            X coordinate of user's tap position
     * @param y
     *            Y coordinate of user's tap position
     */
    void on_long_tap(int x, int y);

    /**
     * Invoked when user double taps on the WebView.
     *
     *
     * @param x
     *            X coordinate of user's tap position
     * @param y
     *            Y coordinate of user's tap position
     */
    void on_double_tap(int x, int y);

    /**
     * Invoked when user pressed a certain key.
     */
    void on_key(int key);

    /**
     * Invoked when user clicks on share button on the WebView.
     */
    void on_share_to_app(ShareInfo shareInfo);

    /**
     * Invoked when the SDK requests to exit.
     */
    void on_exit(AVDExitCode code);

    /**
     * Invoked with the hotspot interval list reported by the WebView.
     *
     * @param hotspots
     *            hotspot intervals as sent by the page
     */
    void on_hotspot_list(String hotspots);
}
