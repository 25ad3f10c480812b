// Stand-in for the Facebook Audience Network SDK: no ad service runs here, so every request fails
// and tells its listener so.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner view for one placement. */
public class AdView extends View implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails synchronously; the real SDK calls back after loading.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void destroy() {
        listener = null;
    }
}
