package io.devlight.core.platform.extension

/**
 * Enum representing a side of a view where a scroll target can be located in relation to it.
 *
 * * `START`: Object can be located somewhere to the start of the view.
 * * `END`: Object can be located somewhere to the end of the view.
 * * `CLOSER`: Whichever side is closer.
 */
enum class ScrollTargetSide {
    START, END, CLOSER
}
