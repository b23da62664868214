/*
 * Looks up an enum constant by string key, case-insensitively by default, and returns the given
 * default, null unless set, when no key matches; on duplicate keys the first declared constant
 * wins.
 */
package io.devlight.core.common.enumfinder

import io.devlight.core.common.enumfinder.base.KeyableEnumNullableFinder
import io.devlight.core.common.key.Keyable

open class StringKeyEnumNullableFinder<T>(
    clazz: Class<T>,
    default: T? = null,
    protected open val ignoreCase: Boolean = true,
) :
    KeyableEnumNullableFinder<T, String>(clazz, default) where T : Enum<T>, T : Keyable<String> {

    override fun get(key: String, default: T?): T? {
        val values = clazz.enumConstants ?: return default
        return values.firstOrNull { it.key.equals(key, ignoreCase = ignoreCase) } ?: default
    }
}
