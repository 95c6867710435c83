/*
 * Reads the switch, writes the opposite state to both the switch and the block_call preference,
 * and then lets toggleBlockService act on the new value.
 */
package com.tortenia.callblocker;

import android.view.View;

/**
 * The drawer's header row: flips the switch, stores it as block_call and starts or shuts down
 * the service to match.
 */
class ServiceToggleClickListener implements View.OnClickListener {
    final Main main;

    ServiceToggleClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        boolean blockCall = !main.blockSwitch.isChecked();
        main.blockSwitch.setChecked(blockCall);
        // commit writes synchronously, so toggleBlockService on the next line already sees the new
        // value.
        AppHelper.prefsEditor.putBoolean("block_call", blockCall).commit();
        AppHelper.toggleBlockService(main.getApplicationContext());
    }
}
