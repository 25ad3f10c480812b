// Stand-in for the Facebook Audience Network SDK: no ad service runs here.
package com.facebook.ads;

/** Why an ad request failed. */
public class AdError {
}
