/*
 * Single-method callback that receives a view and its new checked state.
 */
package io.devlight.core.platform.widget.custom.cb.listener

import android.view.View

fun interface OnCheckedChangeListener {
    fun onCheckedChange(view: View, isChecked: Boolean)
}
