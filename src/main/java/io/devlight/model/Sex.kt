/*
 * Two-valued option; FEMALE has ordinal 0 and MALE has ordinal 1.
 */
package io.devlight.model

enum class Sex {
    FEMALE, MALE
}
