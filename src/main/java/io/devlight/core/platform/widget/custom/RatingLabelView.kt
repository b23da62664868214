/*
 * Shows a horizontal label holding a rating number and hides itself when there is no positive
 * rating. Each constructor inflates the layout into this view, and the lazy binding attaches to
 * those inflated children on first use.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetRatingLabelViewBinding

class RatingLabelView : LinearLayout {

    /**
     * Lazy, so binding happens after init has inflated the children it looks up.
     */
    private val viewBinding: WidgetRatingLabelViewBinding by lazy {
        WidgetRatingLabelViewBinding.bind(this)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        orientation = HORIZONTAL
        inflate(context, R.layout.widget_rating_label_view, this)
    }

    fun setRatingOrGone(rating: Int) {
        viewBinding.rlvTxtRating.text = rating.takeIf { it > 0 }?.toFormattedString("#.#", 10.0)
        // Zero or negative ratings leave the text null and set GONE, so the label takes no layout
        // space; for example, rating 0 collapses it and rating 45 shows it.
        visibility = rating.takeIf { it > 0 }?.let { View.VISIBLE } ?: View.GONE
    }
}
