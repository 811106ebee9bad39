/*
 * Mutable map adding getValueFor, which returns V rather than V?.
 */
package unnamed

public interface ValueMap<K, V> : MutableMap<K, V> {
    public fun getValueFor(key: K): V
}
