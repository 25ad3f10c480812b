// Stand-in for the Google Mobile Ads SDK: no ad service runs here.
package com.google.android.gms.ads;

/** A banner's size. */
public class AdSize {

    /** The screen's full width, at a height that suits the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
