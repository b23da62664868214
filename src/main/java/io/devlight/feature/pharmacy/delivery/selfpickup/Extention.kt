/*
 * Underlines a TextView's text and keeps its other paint flags.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import android.graphics.Paint
import android.widget.TextView

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
