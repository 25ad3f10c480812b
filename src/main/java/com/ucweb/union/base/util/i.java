package com.ucweb.union.base.util;

/**
 * String helpers.
 */
public final class i {

    private i() {
    }

    /** True for null or empty. */
    public static boolean a(String text) {
        // Whitespace counts as text, so " " is not empty.
        return text == null || text.length() == 0;
    }
}
