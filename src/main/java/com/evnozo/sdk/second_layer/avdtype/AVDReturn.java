/*
 * The overlay tests also get AVDNoError from a second avd_create and from avd_hide_interaction
 * while an overlay is shown.
 */
package com.evnozo.sdk.second_layer.avdtype;

/**
 * Result of a SecondLayer call: AVDNoError when there was no overlay to act on.
 */
public enum AVDReturn {
	AVDSuccess,
	AVDNoError
}
