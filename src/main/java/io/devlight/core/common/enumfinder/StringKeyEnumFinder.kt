/*
 * Finds the enum constant whose string key matches a given key, ignoring letter case unless
 * ignoreCase is false, and falls back to the supplied default when none matches.
 */
package io.devlight.core.common.enumfinder

import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

open class StringKeyEnumFinder<T>(
    clazz: Class<T>,
    default: T,
    protected open val ignoreCase: Boolean = true,
) : KeyableEnumFinder<T, String>(clazz, default) where T : Enum<T>, T : Keyable<String> {

    override fun get(key: String, default: T): T {
        val values = clazz.enumConstants ?: return default
        return values.firstOrNull { it.key.equals(key, ignoreCase = ignoreCase) } ?: default
    }
}
