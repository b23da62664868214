/*
 * Holds a day label and whether it is selected, unchecked by default.
 */
package io.devlight.model.telemed

data class DateModel(
    val day: String,
    var isChecked: Boolean = false
)
