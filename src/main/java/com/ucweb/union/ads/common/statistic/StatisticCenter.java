package com.ucweb.union.ads.common.statistic;

import android.text.format.DateUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * Collects statistic events and schedules their upload through the event bus.
 */
public class StatisticCenter {

    private final com.ucweb.union.base.event.c eventBus;

    private final b store;

    private final Dispatcher dispatcher;

    private StatisticCenter() {
    	final com.ucweb.union.base.event.f builder = com.ucweb.union.base.event.c.b();
    	builder.d = false;
        eventBus = builder.a();
        eventBus.a(this);

        store = new b(eventBus);
        dispatcher = new Dispatcher(eventBus);
    }

    /**
     * Appends one line for the given event to the store under the given key.
     */
    public final void a(final String key, final com.ucweb.union.ads.common.statistic.impl.e content) {
        store.add(key, content.toString() + System.getProperty("line.separator"), content.send);
    }

    /**
     * Registers a model with the store and the log name and task class with the dispatcher.
     */
    public final void a(String target,
                        com.ucweb.union.ads.common.statistic.model.a model,
                        String logName,
                        Class<? extends com.ucweb.union.ads.common.statistic.impl.f> clazz) {
        // A non-empty target is added to the store only the first time it is seen. The dispatcher
        // mapping is replaced on every call.
        if (!com.ucweb.union.base.util.i.a(target) && !store.models.containsKey(target)) {
            store.models.put(target, model);
            store.pendingLines.put(target, new ArrayList<>());
            model.b().a(store);
        }
        if (!com.ucweb.union.base.util.i.a(target)) {
            dispatcher.logNames.put(target, logName);
            dispatcher.taskClasses.put(target, clazz);
        }
    }

    public void onEvent(b.a e) {
        switch (e.a) {
            case 101: {
                com.ucweb.union.ads.common.statistic.model.i timestamps = com.ucweb.union.base.pattern.a.a(com.ucweb.union.ads.common.statistic.model.i.class);
                //time of the last send for this key
                long last = timestamps.c().getLong(e.b, 0L);
                boolean permitted = false;
                // Send policy per model: 1024 is always allowed, 2048 at most once a day, and 4096
                // at most once an hour. Any other value never sends.
                // abs also allows a send when the clock has gone back by more than that window.
                switch (e.c.a) {
                    case 1024:
                        permitted = true;
                        break;
                    case 2048:
                        permitted = (Math.abs(System.currentTimeMillis() - last) > DateUtils.DAY_IN_MILLIS);
                        break;
                    case 4096:
                        permitted = (Math.abs(System.currentTimeMillis() - last) > DateUtils.HOUR_IN_MILLIS);
                        break;
                    default:
                        break;
                }
                if (permitted) {
                    String key = e.b;
                    com.ucweb.union.ads.common.statistic.model.a model = e.c;
                    com.ucweb.union.base.app.a.f();
                    // If this check fails, nothing is queued. The send is skipped until the next
                    // event.
                    if (!com.ucweb.union.net.andnroid.a.a(com.ucweb.union.base.component.b.a)) {
                        break;
                    }
                    // A task is built only when both the log name and the task class were
                    // registered for this key.
                    if (dispatcher.taskClasses.containsKey(key) && dispatcher.logNames.containsKey(key)) {
                        com.ucweb.union.ads.common.statistic.impl.f task = null;
                        try {
                            // The task class must declare a constructor of (String key, String
                            // logName, model). The constructor may be private, since it is made
                            // accessible.
                            Constructor<? extends com.ucweb.union.ads.common.statistic.impl.f> constructor = dispatcher.taskClasses.get(key)
                                    .getDeclaredConstructor(String.class, String.class,
                                    com.ucweb.union.ads.common.statistic.model.a.class);
                            constructor.setAccessible(true);
                            task = constructor.newInstance(key, dispatcher.logNames.get(key), model);
                        } catch (Throwable ignored) {
                            //the task is skipped when it cannot be created
                        }
                        if (task != null) {
                            dispatcher.tasks.offer(task);
                            // Starts the dispatcher only when it is not busy, so tasks that
                            // are already queued do not trigger it again.
                            if (!dispatcher.busy) {
                                dispatcher.state = 1;
                                dispatcher.next();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    public void onEvent(Dispatcher.Event e) {
        switch (e.code) {
            case 201: {
                //remember when this key was last sent
                com.ucweb.union.ads.common.statistic.model.i timestamps = com.ucweb.union.base.pattern.a.a(com.ucweb.union.ads.common.statistic.model.i.class);
                // This stored time feeds the daily and hourly limits above. commit writes it
                // synchronously.
                timestamps.c().edit().putLong(e.key, System.currentTimeMillis()).commit();
                break;
            }
            default:
                break;
        }

    }

}
