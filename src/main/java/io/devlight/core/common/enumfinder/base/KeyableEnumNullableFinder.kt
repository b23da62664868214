/*
 * Matches enum keys by == and returns the first match in declaration order, or the default, which
 * is null unless given, when none matches.
 */
package io.devlight.core.common.enumfinder.base

import io.devlight.core.common.key.Keyable

open class KeyableEnumNullableFinder<T, KeyType>(
    protected open val clazz: Class<T>,
    protected open val default: T? = null,
) where T : Enum<T>, T : Keyable<KeyType> {

    open operator fun get(key: KeyType, default: T? = this.default): T? {
        val values = clazz.enumConstants ?: return default
        return values.firstOrNull { it.key == key } ?: default
    }
}
