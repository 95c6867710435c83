/*
 * Handles the buttons of the rating dialog's rate-me variant shown by AppHelper.showRateDialog,
 * writing its choices through AppHelper's static editor.
 */
package com.tortenia.callblocker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateMeClickListener implements DialogInterface.OnClickListener {
    final AppHelper helper;
    final Activity activity;

    RateMeClickListener(AppHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neutral rates, negative means never, positive is yes. Every button finishes the activity.
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                // Committing false here makes later showRateDialog calls use the
                // MarketClickListener variant, so this rate button is only offered until it is
                // pressed.
                AppHelper.prefsEditor.putBoolean("isRateMeDialogStyle", false).commit();
                AppHelper.rateRequested = true;
                // Opens the app's store page with ACTION_VIEW before the activity finishes.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tortenia.callblocker")));
                activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Stores exitPrompt as false; commit writes synchronously, before the activity
                // finishes.
                AppHelper.prefsEditor.putBoolean("exitPrompt", false).commit();
                activity.finish();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                activity.finish();
                break;
        }
    }
}
