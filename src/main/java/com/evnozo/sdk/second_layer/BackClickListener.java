/*
 * Closes the dialog only when its web view has no history left; otherwise a tap steps back one
 * page.
 */
package com.evnozo.sdk.second_layer;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GenericWebDialog dialog;

    BackClickListener(GenericWebDialog dialog) {
    	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(!dialog.webView.go_back()) dialog.dismiss();
    }
}
