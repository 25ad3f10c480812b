package com.ucweb.union.ads.common.statistic.impl;

/**
 * A caller's statistic content: its toString() is the line that is stored.
 */
public abstract class e {

    /** Whether the key's lines are sent once this one is added. */
    public boolean send;

    /**
     * Must return the whole line; it is stored as is, with nothing added.
     */
    @Override
    public abstract String toString();
}
