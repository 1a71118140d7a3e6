/*
 * Stand-in for React Native's Arguments (not served for the JVM): makes the arrays handed to
 * script code.
 */
package com.facebook.react.bridge;

public final class Arguments {
    private Arguments() {
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }
}
