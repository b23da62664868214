/*
 * Names the four sides a compound drawable can occupy: left, top, right and bottom.
 */
package io.devlight.core.platform.extension

enum class CompoundDrawable {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
