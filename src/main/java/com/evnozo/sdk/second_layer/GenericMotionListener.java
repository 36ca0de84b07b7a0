/*
 * Logs each generic motion event on the overlay and returns false. The event is never consumed and
 * goes on to the view's normal handling.
 */
package com.evnozo.sdk.second_layer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class GenericMotionListener implements View.OnGenericMotionListener {
    final OverlayWebView owner;
    GenericMotionListener(OverlayWebView owner) {
        this.owner = owner;
    }
    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        Log.d("touch test", "OverlayWebView onGenericMotion...");
        return false;
    }
}
