/*
 * Click handler that always dismisses the given dialog, whatever the web view's page history
 * holds.
 */
package com.evnozo.sdk.second_layer;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GenericWebDialog dialog;

    CloseClickListener(GenericWebDialog dialog) {
    	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
