/*
 * Stand-in for Google Play services' Task (not served for the JVM): the result of an asynchronous
 * operation, read under the short member names that the project's code calls.
 */
package com.google.android.gms.tasks;

public abstract class Task<T> {
    /** True when the task finished with a result. */
    public abstract boolean h();

    /** The failure, or null while pending or after success. */
    public abstract Exception f();

    /** The result of a successful task. */
    public abstract T g();
}
