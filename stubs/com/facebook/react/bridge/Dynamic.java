/*
 * Stand-in for React Native's Dynamic (not served for the JVM): a script value of a type known only
 * when it is read. The code here only tests for it.
 */
package com.facebook.react.bridge;

public interface Dynamic {
}
