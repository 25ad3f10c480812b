package com.ucweb.union.ads.common.statistic.model;

/**
 * A caller's statistic model: its send policy and its own bus, on which its owner posts send
 * requests for a key.
 */
public class a {

    /** The send policy: 1024 always, 2048 at most once a day, 4096 at most once an hour. */
    public final int a;

    /**
     * Each model gets its own new bus, so a request posted on it reaches only that bus's
     * subscribers.
     */
    private final com.ucweb.union.base.event.c bus = com.ucweb.union.base.event.c.b().a();

    public a(int policy) {
        this.a = policy;
    }

    public com.ucweb.union.base.event.c b() {
        return bus;
    }
}
