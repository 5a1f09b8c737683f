/*
 * Provides one shared instance through INSTANCE, created by the static initializer when the class
 * initializes; the class holds no other state.
 */
package com.dorvemex.gasdetector.ui.widget;

public final class SharedInstanceHolder {

    public static final SharedInstanceHolder INSTANCE;

    public SharedInstanceHolder() {
    }

    static {
        SharedInstanceHolder instance = new SharedInstanceHolder();
        INSTANCE = instance;
    }
}
