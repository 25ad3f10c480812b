// Stand-in for the Google Mobile Ads SDK: no ad service runs here.
package com.google.android.gms.ads;

/** A banner's size in dp; -1 is the full width and -2 a height that suits the screen. */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
