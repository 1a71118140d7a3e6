/*
 * Stand-in for React Native's ReactApplicationContext (not served for the JVM): a real
 * ContextWrapper over the Android context, so files, caches and preferences are the real ones.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
    public ReactApplicationContext(Context base) {
        super(base);
    }
}
