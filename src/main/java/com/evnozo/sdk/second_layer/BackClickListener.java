package com.evnozo.sdk.second_layer;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GenericWebDialog dialog;

    BackClickListener(GenericWebDialog dialog) {
    	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean ret = dialog.webView.go_back();
        if(!ret) dialog.dismiss();
    }
}
