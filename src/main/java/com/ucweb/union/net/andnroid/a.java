/*
 * Asks the system connectivity service for the active network; a null manager, no active network,
 * or one that is not yet connected all read as offline.
 */
package com.ucweb.union.net.andnroid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public final class a {

    private a() {
    }

    /** Whether a network connection is up. */
    public static boolean a(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
