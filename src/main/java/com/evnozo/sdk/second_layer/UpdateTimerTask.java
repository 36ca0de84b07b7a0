/*
 * Timer task that posts a NoInternetExitRunnable to the UI thread when it fires, then cancels the
 * host's timeout.
 */
package com.evnozo.sdk.second_layer;

import java.util.TimerTask;

class UpdateTimerTask extends TimerTask {
    final OverlayWebView host;

    UpdateTimerTask(OverlayWebView host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.runOnUiThread(new NoInternetExitRunnable(this));
        host.cancelTimeout();
    }
}
