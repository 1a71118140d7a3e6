/*
 * Stand-in for React Native's ColorPropConverter (not served for the JVM): turns a color prop into
 * an ARGB int. Script code hands colors over as numbers (already ARGB); null stays null.
 */
package com.facebook.react.bridge;

import android.content.Context;

public final class ColorPropConverter {
    private ColorPropConverter() {
    }

    public static Integer getColor(Object value, Context context) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        throw new IllegalArgumentException("ColorValue: the value must be a number");
    }
}
