// Stand-in for the Google Mobile Ads SDK: no ad service runs here. The view keeps what it is given
// and its state, and shows a plain box where the banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A banner view. */
public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private AdRequest request;
    private String state = "created";

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Unlike the real SDK, no IllegalStateException when ad size or unit ID is unset.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        state = "loaded";
    }

    public AdRequest getRequest() {
        return request;
    }

    public void pause() {
        state = "paused";
    }

    public void resume() {
        state = "resumed";
    }

    public void destroy() {
        state = "destroyed";
    }

    /** created, loaded, paused, resumed or destroyed. */
    public String getState() {
        return state;
    }
}
