// Stand-in for the Facebook Audience Network SDK: no ad service runs here.
package com.facebook.ads;

/** A banner's size. */
public enum AdSize {
    BANNER_320_50
}
