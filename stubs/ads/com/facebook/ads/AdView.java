/*
 * Stand-in for the Audience Network SDK, which this build cannot use (see README, stubs/). It has only the
 * members the app calls, reaches no network and never fills an ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays an empty view. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An empty banner takes no room of its own.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
