/*
 * Stand-in for the Google Mobile Ads SDK, which this build cannot use (see README, stubs/). It has only the
 * members the app calls, reaches no network and never fills an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays an empty view. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An empty banner takes no room of its own.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
