/*
 * The page's error command gives AVDExitError; a page unfinished after twenty seconds gives
 * AVDExitNoInternetConnection.
 */
package com.evnozo.sdk.second_layer.avdtype;

/**
 * Why the overlay exits, as reported to AVDEventListener.on_exit.
 */
public enum AVDExitCode {
	AVDExitNormal,
	AVDExitError,
	AVDExitNoInternetConnection
}
