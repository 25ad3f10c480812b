// Stand-in for the Facebook Audience Network SDK: no ad service runs here.
package com.facebook.ads;

/** An ad that a listener is told about. */
public interface Ad {
}
