/*
 * Stand-in for React Native's ReadableArray (not served for the JVM): an array handed over from
 * script code. The code here only casts to it.
 */
package com.facebook.react.bridge;

public interface ReadableArray {
}
