/*
 * Memberless marker interface, covariant in its single type parameter.
 */
package unnamed

interface TypedMarker<out R>
