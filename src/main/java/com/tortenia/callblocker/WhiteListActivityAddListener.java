/*
 * Click handler for WhiteListActivity's add button. It opens a dimmed-theme list dialog built from
 * the contactFrom string array and passes the chosen index to WhiteListActivityOptionListener,
 * which keeps this listener to reach the activity.
 */
package com.tortenia.callblocker;

import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;

class WhiteListActivityAddListener implements View.OnClickListener {
    final WhiteListActivity activity;

    WhiteListActivityAddListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mOption[] = activity.getResources().getStringArray(R.array.contactFrom);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_Dim));
        mBuilder.setTitle(activity.getResources().getString(R.string.add_to_black_list));
        mBuilder.setItems(mOption, new WhiteListActivityOptionListener(this));
        AlertDialog mAlert = mBuilder.create();
        mAlert.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        mAlert.show();
    }
}
