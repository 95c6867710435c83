// Stand-in for the ad service's banner view: it fetches nothing and tells its listener at once
// that an ad loaded, so the banner that the layouts keep GONE becomes visible.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Empty in this stub. The real AdView pauses, resumes and destroys its ad processing.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
