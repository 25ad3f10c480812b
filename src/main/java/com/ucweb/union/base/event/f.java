package com.ucweb.union.base.event;

import de.greenrobot.event.EventBus;

/**
 * Builds a {@link c}.
 */
public final class f {

    /** Whether an event with no subscriber is posted again as a no-subscriber event. */
    public boolean d = true;

    f() {
    }

    public c a() {
        // Each call builds a separate EventBus, not the default one, using d as it stands at that
        // moment.
        return new c(EventBus.builder().sendNoSubscriberEvent(d).build());
    }
}
