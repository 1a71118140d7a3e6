/*
 * Stand-in for React Native's ReadableMap (not served for the JVM): a map handed over from script
 * code. The code here only casts to it.
 */
package com.facebook.react.bridge;

public interface ReadableMap {
}
