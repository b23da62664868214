/*
 * Contract for objects that expose a key of any type T.
 */
package io.devlight.core.common.key

interface Keyable<T> {
    val key: T
}
