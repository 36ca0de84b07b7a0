/*
 * Runnable that, when run, reports an exit with the no-internet-connection code to the event
 * listener of the owning task's host.
 */
package com.evnozo.sdk.second_layer;

import com.evnozo.sdk.second_layer.avdtype.AVDExitCode;

class NoInternetExitRunnable implements Runnable{
	final UpdateTimerTask owner;
	NoInternetExitRunnable(UpdateTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.host.eventListener.on_exit(AVDExitCode.AVDExitNoInternetConnection);
	}
}
