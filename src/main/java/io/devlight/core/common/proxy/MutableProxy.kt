/*
 * Extends Proxy with a setter that forwards each write to a callback.
 */
package io.devlight.core.common.proxy

class MutableProxy<T>
constructor(get: () -> T, private val set: (T) -> Unit)
    : Proxy<T>(get) {

    fun set(value: T) = set.invoke(value)
}
