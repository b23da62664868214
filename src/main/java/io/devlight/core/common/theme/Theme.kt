/*
 * Themes keyed by string; looking up a null or unknown key yields DEFAULT.
 */
package io.devlight.core.common.theme

enum class Theme(val key: String) {
    DEFAULT("default"),
    TEST("test");

    companion object {

        fun findThemeByKeyOrDefault(key: String?) = Theme.values().firstOrNull { it.key == key } ?: DEFAULT
    }
}
