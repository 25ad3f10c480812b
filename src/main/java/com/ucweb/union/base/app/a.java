package com.ucweb.union.base.app;

import android.content.pm.ApplicationInfo;

/**
 * Facts about the host app.
 */
public final class a {

    private a() {
    }

    /** Whether the host app is debuggable. */
    public static boolean f() {
        // Uses the host context stored in b.a, which must be set before this is called.
        return (com.ucweb.union.base.component.b.a.getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
