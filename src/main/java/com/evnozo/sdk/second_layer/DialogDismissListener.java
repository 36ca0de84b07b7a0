/*
 * When the dialog is dismissed, calls on_player_resume on the event listener reached through the
 * web client's owner.
 */
package com.evnozo.sdk.second_layer;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class DialogDismissListener implements OnDismissListener {
	final BridgeWebViewClient webClient;
	DialogDismissListener(BridgeWebViewClient webClient) {
		this.webClient = webClient;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		webClient.owner.eventListener.on_player_resume();
	}
}
