// Stand-in for the Facebook Audience Network SDK: no ad service runs here.
package com.facebook.ads;

/** Told how an ad request ended and when the ad is clicked. */
public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
