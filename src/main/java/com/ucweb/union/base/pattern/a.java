/*
 * Caches one instance per class in a map guarded by the method's lock, so two threads asking at
 * once still receive the same object.
 */
package com.ucweb.union.base.pattern;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per class, made on first use through its no-argument constructor, even a
 * private one.
 */
public final class a {

    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private a() {
    }

    public static synchronized <T> T a(Class<T> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A class without a no-argument constructor, or whose constructor throws, fails
                // here and nothing is cached, so a later call tries again.
                throw new IllegalStateException("Cannot make " + clazz.getName(), e);
            }
            instances.put(clazz, instance);
        }
        return clazz.cast(instance);
    }
}
