/*
 * Stand-in for React Native's DynamicFromObject (not served for the JVM): a Dynamic over a plain
 * value.
 */
package com.facebook.react.bridge;

public class DynamicFromObject implements Dynamic {
    public final Object object;

    public DynamicFromObject(Object object) {
        this.object = object;
    }
}
