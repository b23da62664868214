package com.quickblox.sample.conference.kotlin.presentation.screens.call

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The row of a call's video tiles: each tile gets an equal share of the row.
 */
class CustomLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.layoutParams = (child.layoutParams as LayoutParams).apply {
            if (orientation == HORIZONTAL) width = 0 else height = 0
            weight = 1f
        }
    }
}
