/*
 * Handles the buttons of the rating dialog's more-apps variant from AppHelper.showRateDialog; each
 * handled button finishes the given activity.
 */
package com.tortenia.callblocker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketClickListener implements DialogInterface.OnClickListener {
    final AppHelper helper;
    final Activity activity;

    MarketClickListener(AppHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neutral sets AppHelper.rateRequested and opens a store search for the publisher's apps.
        // Negative commits exitPrompt as false, which needs AppHelper's static editor to exist.
        // Positive only finishes.
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                AppHelper.rateRequested = true;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:%22Example Studio%22")));
                activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                AppHelper.prefsEditor.putBoolean("exitPrompt", false).commit();
                activity.finish();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                activity.finish();
                break;
        }
    }
}
