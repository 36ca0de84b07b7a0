package com.evnozo.sdk.second_layer;

import android.view.KeyEvent;

import java.util.HashSet;

/**
 * Set of the five D-pad key codes (centre and four directions), filled at construction so that a
 * key code can be tested with contains.
 */
class KeyCodeSet extends HashSet {
	final BridgeWebViewClient owner;
	KeyCodeSet(BridgeWebViewClient owner) {
		super();
		this.owner = owner;
		// Codes are autoboxed to Integer, so lookups must also pass int or Integer values.
		add(KeyEvent.KEYCODE_DPAD_CENTER); // 23
		add(KeyEvent.KEYCODE_DPAD_UP); // 19
		add(KeyEvent.KEYCODE_DPAD_DOWN); // 20
		add(KeyEvent.KEYCODE_DPAD_LEFT); // 21
		add(KeyEvent.KEYCODE_DPAD_RIGHT); // 22
	}
}
