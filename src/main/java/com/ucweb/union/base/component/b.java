package com.ucweb.union.base.component;

import android.content.Context;

/**
 * The host app's context, set by the caller before the library is used.
 */
public final class b {

    /**
     * Null until the caller sets it, and every reader here uses it without checking.
     */
    public static Context a;

    private b() {
    }
}
