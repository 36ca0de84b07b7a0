package com.evnozo.sdk.second_layer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class GenericMotionListener implements View.OnGenericMotionListener {
    final TransparentWebView2 owner;
    GenericMotionListener(TransparentWebView2 owner) {
        this.owner = owner;
    }
    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        Log.d("touch test", "TransparentWebView onGenericMotion...");
        return false;
    }
}
