/*
 * Opens the private preferences file that holds each key's send time; the host context in
 * component b must be set before c() is called.
 */
package com.ucweb.union.ads.common.statistic.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each key's last send time.
 */
public final class i {

    private i() {
    }

    public SharedPreferences c() {
        return com.ucweb.union.base.component.b.a.getSharedPreferences("union_statistic_time",
                Context.MODE_PRIVATE);
    }
}
