package com.evnozo.sdk.second_layer;

import android.app.Activity;

import java.util.TimerTask;

class UpdateTimerTask extends TimerTask {
    final TransparentWebView2 host;

    UpdateTimerTask(TransparentWebView2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        Activity activity=host.activity;
        activity.runOnUiThread(new NoInternetExitRunnable(this));
        host.cancelTimeout();
    }
}
