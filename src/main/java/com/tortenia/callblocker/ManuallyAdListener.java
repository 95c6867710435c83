/*
 * Shows the add-number screen's banner once an ad has loaded, then passes the event on to
 * AdListener's own handling.
 */
package com.tortenia.callblocker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ManuallyAdListener extends AdListener {
  final ManuallyActivity activity;
  
  ManuallyAdListener(ManuallyActivity activity){
    this.activity = activity;
  }

  @Override
  public void onAdLoaded(){
    activity.adView.setVisibility(View.VISIBLE);
    super.onAdLoaded();
  }
}
