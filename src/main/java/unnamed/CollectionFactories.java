/*
 * Thin static wrappers around Guava's Maps, Sets and MapMaker factories, plus reflective helpers
 * that create or copy arrays. The runtime element type of a new array comes from an array passed
 * in.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.MapMaker;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

@GwtCompatible(emulated = true)
public final class CollectionFactories {

    public static <E> Set<E> newHashSet() {
        return Sets.newHashSet();
    }

    /**
     * The map is sized so the given number of entries fit without rehashing. Guava rejects a
     * negative size with IllegalArgumentException.
     */
    public static <K, V> Map<K, V> newHashMapWithCapacity(int capacity) {
        return Maps.newHashMapWithExpectedSize(capacity);
    }

    public static <E> Set<E> newSetWithCapacity(int capacity) {
        return Sets.newHashSetWithExpectedSize(capacity);
    }

    /**
     * MapMaker changes itself and the same builder is returned. Guava throws IllegalStateException
     * if key strength was already set on it.
     */
    public static MapMaker weakKeys(MapMaker builder) {
        builder.weakKeys();
        return builder;
    }

    public static <K, V> Map<K, V> newLinkedHashMapWithCapacity(int capacity) {
        return Maps.newLinkedHashMapWithExpectedSize(capacity);
    }

    public static <E> Set<E> newLinkedHashSetWithCapacity(int capacity) {
        return Sets.newLinkedHashSetWithExpectedSize(capacity);
    }

    public static <K, V> Map<K, V> newHashMap() {
        return Maps.newHashMap();
    }

    /**
     * Only the class of reference is used, not its contents. A String[] passed as Object[] yields
     * a String[].
     */
    public static <T> T[] newArray(T[] reference, int length) {
        Class<?> type = reference.getClass().getComponentType();

        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(type, length);
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] copyOfRange(Object[] original, int from, int to, T[] arrayOfType) {
            return Arrays.copyOfRange(original, from, to, (Class<? extends T[]>) arrayOfType.getClass());

    }
}
