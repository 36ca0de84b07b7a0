/*
 * Key listener for a TransparentDialog that hands the back key to the dialog's owner activity
 * instead of letting the dialog act on it.
 */
package com.evnozo.sdk.second_layer;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	final TransparentDialog dialog;
	DialogKeyListener(TransparentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		// There is no action check, so both the down and the up event of a back press are
		// forwarded and consumed. Returning true keeps the dialog from closing itself on back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.getOwnerActivity().dispatchKeyEvent(event);
			return true;
		} 
		// Every other key returns false and falls through to the dialog's normal key handling.
		return false;
	}
}
