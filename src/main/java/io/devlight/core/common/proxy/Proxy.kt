/*
 * Reads a value through the supplied getter, calling it on every get.
 */
package io.devlight.core.common.proxy

open class Proxy<T>(private val get: () -> T)  {

    fun get() = get.invoke()
}
