package com.ucweb.union.base.event;

import de.greenrobot.event.EventBus;

/**
 * An event bus: each registered subscriber's public onEvent(X) methods get every posted X.
 */
public final class c {

    private final EventBus bus;

    c(EventBus bus) {
        this.bus = bus;
    }

    /** A builder for a new bus. */
    public static f b() {
        return new f();
    }

    /** Registers a subscriber, once. */
    public synchronized void a(Object subscriber) {
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    /** Posts an event to the subscribers of its type. */
    public void b(Object event) {
        // Subscribers run on the posting thread, before this returns.
        bus.post(event);
    }
}
