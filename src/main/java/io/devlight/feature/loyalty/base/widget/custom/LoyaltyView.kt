/*
 * Shows two bonus amounts, available and expected, and an optional title inside a rounded frame
 * layout. The layout is inflated and the title flag is read from XML in init. Each bonus setter
 * stores the target value and restarts its own ValueAnimator from the amount currently shown to
 * the new one. Every animation frame writes the interpolated amount, formatted with the price
 * string, into the matching TextView. Title visibility survives state save and restore inside a
 * Bundle that wraps the parent's state; the bonus values are not written to that Bundle.
 */
package io.devlight.feature.loyalty.base.widget.custom

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.core.os.bundleOf

import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.widget.custom.RoundedFrameLayout
import io.devlight.feature.loyalty.base.R
import io.devlight.feature.loyalty.base.databinding.WidgetLoyaltyBonusesViewBinding
import io.devlight.feature.loyalty.base.drawable.LoyaltyPointBackgroundDrawable

class LoyaltyView : RoundedFrameLayout {

    var isTitleVisible: Boolean = false
        set(value) {
            field = value
            // GONE rather than INVISIBLE, so a hidden title takes no layout space.
            txtTitle.visibility = if (value) View.VISIBLE else View.GONE
        }

    private val priceFormat: String by lazy { context.getString(io.devlight.localization.R.string.format_app_price) }
    private val viewBinding: WidgetLoyaltyBonusesViewBinding by lazy { WidgetLoyaltyBonusesViewBinding.bind(this) }
    private val txtAvailableBonus: TextView by lazy { viewBinding.txtLpvBonusAvailable }
    private val txtExpectedBonus: TextView by lazy { viewBinding.txtLpvBonusExpected }
    private val txtTitle: TextView by lazy { viewBinding.txtLpvTitle }

    /**
     * Starts at -1; a setter call with the value already stored returns early and never touches
     * the animator.
     */
    var availableBonus: Int = -1
        private set
    var expectedBonus: Int = -1
        private set

    private var animatedAvailableBonus: Int = 0
        /**
         * Holds the amount on screen and renders it. For example, 12345 is passed to
         * toFormattedString with division = 100.0, and the result is inserted into priceFormat.
         */
        private set(value) {
            field = value
            txtAvailableBonus.text =
                priceFormat.format(animatedAvailableBonus.toFormattedString(division = 100.0))
        }
    private var animatedExpectedBonus: Int = 0
        private set(value) {
            field = value
            txtExpectedBonus.text =
                priceFormat.format(animatedExpectedBonus.toFormattedString(division = 100.0))
        }

    /**
     * ofInt(0) holds a single placeholder value; animateBonus replaces the values before each
     * start. Each frame goes through the setter above, so the text follows the animation.
     */
    private val availableBonusAnimator = ValueAnimator.ofInt(0).apply {
        addUpdateListener { animator -> animatedAvailableBonus = animator.animatedValue as Int }
        duration = 1000
        interpolator = DecelerateInterpolator(10f)
    }
    private val expectedBonusAnimator = ValueAnimator.ofInt(0).apply {
        addUpdateListener { animator -> animatedExpectedBonus = animator.animatedValue as Int }
        duration = 1000
        interpolator = DecelerateInterpolator(10f)
    }

    /*** Constructors ***/

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(attrs)
    }

    /*** Methods ***/

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.widget_loyalty_bonuses_view, this)

        // The styled attributes must be recycled after reading; if the attribute is absent,
        // getBoolean falls back to the current value, false.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoyaltyView)

        isTitleVisible = typedArray.getBoolean(R.styleable.LoyaltyView_lv_show_title, isTitleVisible)

        typedArray.recycle()

        setBackgroundResource(R.drawable.selector_btn_primary)
        // The corner radius comes from a theme attribute that resolves to a dimension resource.
        setCornerRadius(resources.getDimension(context.getAttribute(R.attr._dimen_btn_corner_radius)?.resourceId ?: 0))

        viewBinding.llLpvContainer.background = LoyaltyPointBackgroundDrawable(context)

        setAvailableBonus(availableBonus, false)
        setExpectedBonus(expectedBonus, false)
    }

    fun setAvailableBonus(bonus: Int, animate: Boolean = true) {
        // Returning early on an equal value keeps a repeated call from restarting a running
        // animation.
        if (availableBonus == bonus)
            return

        availableBonus = bonus
        availableBonusAnimator.animateBonus(bonus, animate)
    }

    fun setExpectedBonus(bonus: Int, animate: Boolean = true) {
        if (expectedBonus == bonus)
            return

        expectedBonus = bonus
        expectedBonusAnimator.animateBonus(bonus, animate)
    }

    private fun ValueAnimator.animateBonus(dstBonus: Int, animate: Boolean = true) {
        // The shown value is read before cancel, so a new target continues from where the text is.
        // For example, mid-run at 400 toward 1000, a new target of 200 animates 400 to 200. A
        // non-Int value falls back to 0.
        val srcBonus = (animatedValue as? Int) ?: 0

        cancel()

        duration = if (animate) {
            1000
        } else {
            // Even without animation the change runs through the animator over 1 ms, so the text
            // updates from the listener rather than directly.
            1
        }
        setIntValues(srcBonus, dstBonus)

        start()
    }

    /*** Overrides ***/

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A Bundle comes from onSaveInstanceState below, and the parent's state is unwrapped from
        // it; any other state type goes straight to the parent.
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))
            isTitleVisible = state.getBoolean(EXTRA_KEY_IS_TITLE_VISIBLE)
        }
        else
            super.onRestoreInstanceState(state)
    }

    /**
     * The parent's state is nested under its own key so that onRestoreInstanceState can hand it
     * back unchanged.
     */
    override fun onSaveInstanceState(): Parcelable? = bundleOf(
        EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
        EXTRA_KEY_IS_TITLE_VISIBLE to isTitleVisible
    )

    /*** Companion ***/

    companion object {
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_IS_TITLE_VISIBLE = "EXTRA_KEY_IS_TITLE_VISIBLE"
    }
}
