/*
 * Stand-in for React Native's WritableArray (not served for the JVM): an array built natively for
 * script code, keeping its values in a plain Java list.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableArray extends ArrayList<Object> implements ReadableArray {
    public void pushInt(int value) {
        add(value);
    }
}
