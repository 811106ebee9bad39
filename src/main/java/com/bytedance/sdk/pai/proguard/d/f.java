/*
 * Reduces a reflective Type to the Class it erases to, recursing through its structure.
 */
package com.bytedance.sdk.pai.proguard.d;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/** Types. */
public final class f {
    private f() {
    }

    /** The class of a type: List for List&lt;String&gt;, the bound of a variable or wildcard, String[] for String[]. */
    public static Class<?> b(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return b(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            // A generic array becomes the class of a zero-length array of its erased component:
            // T[] with T extends Number gives Number[].
            return java.lang.reflect.Array.newInstance(b(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // Only the first bound counts: for T extends Comparable<T> & Serializable the result
            // is Comparable.
            return b(((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof WildcardType) {
            return b(((WildcardType) type).getUpperBounds()[0]);
        }
        // Any other Type implementation falls back to Object.
        return Object.class;
    }
}
