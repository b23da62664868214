/*
 * Returns the first enum constant in declaration order whose key equals the given key by ==, or
 * the default when none matches.
 */
package io.devlight.core.common.enumfinder.base

import io.devlight.core.common.key.Keyable

open class KeyableEnumFinder<T, KeyType>(
    protected open val clazz: Class<T>,
    protected open val default: T,
) where T : Enum<T>, T : Keyable<KeyType> {

    open operator fun get(key: KeyType, default: T = this.default): T {
        val values = clazz.enumConstants ?: return default
        return values.firstOrNull { it.key == key } ?: default
    }
}
