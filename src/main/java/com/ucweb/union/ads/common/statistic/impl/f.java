package com.ucweb.union.ads.common.statistic.impl;

import java.io.File;

/**
 * A caller's upload task for one key, built by reflection with (key, log name, model).
 */
public abstract class f {

    /** The key. */
    public final String a;

    /** The log name. */
    public final String b;

    /** The model. */
    public final com.ucweb.union.ads.common.statistic.model.a d;

    /**
     * Tasks are made by reflection with exactly these three arguments, so subclasses keep this
     * signature; a private constructor works.
     */
    protected f(String key, String logName, com.ucweb.union.ads.common.statistic.model.a model) {
        this.a = key;
        this.b = logName;
        this.d = model;
    }

    /** The key's data source. */
    public com.ucweb.union.data.c c() {
        // A new source on each call, which also creates the key's folder when it is missing.
        return new com.ucweb.union.data.c(a);
    }

    /** Uploads one log file; true when it was taken. */
    public abstract boolean a(File file);
}
