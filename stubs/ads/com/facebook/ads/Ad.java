/*
 * Stand-in for the Audience Network SDK, which this build cannot use (see README, stubs/). It has only the
 * members the app calls, reaches no network and never fills an ad.
 */
package com.facebook.ads;

public interface Ad {
}
