/*
 * Makes the main screen's banner visible once an ad has loaded, then lets AdListener run its own
 * handling.
 */
package com.tortenia.callblocker;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
    final Main main;     
    MainAdListener(Main main){
        this.main = main;
    }

    @Override
    public void onAdLoaded(){
        main.adView.setVisibility(android.view.View.VISIBLE);
        super.onAdLoaded();
    }
}
