/*
 * Stand-in for the Audience Network SDK, which this build cannot use (see README, stubs/). It has only the
 * members the app calls, reaches no network and never fills an ad.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    public AdError(int errorCode, String errorMessage) {
    }
}
