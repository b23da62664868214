/*
 * A rounded badge that shows short text in the text switcher from its inflated layout, replacing
 * text that is too long with a cap string or cutting it short. setText clamps the text, may skip a
 * repeat, records whether the badge was empty, then either animates the switch with a scale pulse
 * or sets the text directly, and last updates visibility. Visibility changes only when emptiness
 * differs between the snapshot taken in setText and the text now shown, and it is checked again
 * without animation on attach. After inflation, init can set maxText and maxTextLength from XML.
 */
package io.devlight.core.platform.widget.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.use
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetBadgeBinding
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import kotlin.math.roundToLong

open class BadgeView : RoundedFrameLayout {

    private val viewBinding by lazy { WidgetBadgeBinding.bind(this) }

    /**
     * Emptiness of the shown text, captured just before each change; it stays null until the first
     * setText, so any visibility check before then applies its result.
     */
    private var wasTextEmpty: Boolean? = null
    private var lastUserText: CharSequence? = null

    var animateSameText = false

    private val textSwitcher by lazy { viewBinding.tsBv }

    var maxTextLength = DEFAULT_MAX_TEXT_LENGTH
        set(value) {
            if (field == value) return
            field = value
            invalidateMaxText()
        }

    var maxText: CharSequence? = DEFAULT_MAX_TEXT
        set(value) {
            if (field == value) return
            field = value
            invalidateMaxText()
        }


    constructor(context: Context) : super(context) {
        inflate(context, R.layout.widget_badge, this)

        shouldUseMaxCorners = true
        background = ColorDrawable(context.getColorCompat(R.color.error))

        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_badge, this)

        shouldUseMaxCorners = true
        background = ColorDrawable(context.getColorCompat(R.color.error))

        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.widget_badge, this)

        shouldUseMaxCorners = true
        background = ColorDrawable(context.getColorCompat(R.color.error))

        init(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        inflate(context, R.layout.widget_badge, this)

        shouldUseMaxCorners = true
        background = ColorDrawable(context.getColorCompat(R.color.error))

        init(attrs)
    }

    private fun init(attrs: AttributeSet? = null) {
        // Each attribute is read only when present, so the property defaults stay otherwise; a
        // length below 2 is raised to 2.
        context.obtainStyledAttributes(attrs, R.styleable.BadgeView).use {
            if (it.hasValue(R.styleable.BadgeView_bv_max_text)) {
                maxText = it.getString(
                    R.styleable.BadgeView_bv_max_text
                )
            }
            if (it.hasValue(R.styleable.BadgeView_bv_max_text_length)) {
                maxTextLength = it.getInt(R.styleable.BadgeView_bv_max_text_length, maxTextLength)
                    .coerceAtLeast(2)
            }
        }
    }

    fun setText(@StringRes resId: Int, animate: Boolean = true) {
        setText(resources.getString(resId), animate)
    }

    fun setText(text: CharSequence, animate: Boolean = true) {
        lastUserText = text
        val clampedText = getClampedToMax(text)
        if (shouldSkipSameText(clampedText)) return

        // The snapshot is taken before the switch so that invalidateShowBadge can tell whether the
        // badge went from empty to filled or back.
        wasTextEmpty = isCurrentTextEmpty()
        // The animated path lets the switcher run its animations and adds a scale pulse; the
        // direct path replaces the shown text without either.
        if (animate) {
            textSwitcher.setText(clampedText)
            animateHighlight()
        } else {
            textSwitcher.setCurrentText(clampedText)
        }
        invalidateShowBadge(animate)
    }

    /**
     * With maxTextLength 2 and maxText "99+", "150" becomes "99+" and "7" stays; with maxText
     * null, "150" is cut to "15". Text of exactly maxTextLength characters passes unchanged.
     */
    private fun getClampedToMax(text: CharSequence): CharSequence {
        val clampedText = maxText?.let { maxText ->
            if (text.length > maxTextLength) maxText
            else text
        } ?: text.subSequence(0 until minOf(maxTextLength, text.length))
        return clampedText
    }

    private fun invalidateMaxText() {

    }

    private fun animateHighlight() {
        // The pulse length follows the switcher's in-animation, or 250 ms when there is none. With
        // 250 ms and scaleX at 1 the up leg takes 125 ms; if an interrupted pulse left scaleX near
        // 1.05, it takes about 62 ms.
        val duration = textSwitcher.inAnimation?.duration ?: DEFAULT_DURATION

        // Scale up for the part of the half duration that is still left, then back down
        animateScale(
            upScaleDuration = ((1.1f - scaleX) / (1.1f - 1f) * duration / 2).roundToLong(),
            downScaleDuration = duration / 2,
            view = this,
        )
    }

    private fun animateScale(
        upScaleDuration: Long,
        downScaleDuration: Long,
        view: BadgeView,
        scaleUp: Boolean = true,
    ) {
        // The first leg scales toward 1.1 and the second back to 1; the end listener of the first
        // leg starts the second.
        val scale = if (scaleUp) 1.1f else 1f
        val duration = if (scaleUp) upScaleDuration else downScaleDuration

        view.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animation.removeAllListeners()
                    if (scaleUp) {
                        animateScale(upScaleDuration, downScaleDuration, view, false)
                    }
                }

                // A cancelled leg only clears listeners, so a pulse cut off by a new one never
                // starts its down leg.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animation.removeAllListeners()
                }
            })
            .setDuration(duration)
    }

    /**
     * A missing current child, or one that is not a TextView, counts as empty text.
     */
    private fun isCurrentTextEmpty() = textSwitcher.currentView
        .let { it as? TextView }
        ?.text
        .isNullOrEmpty()

    private fun invalidateShowBadge(animate: Boolean = true) {
        val isTextEmpty = isCurrentTextEmpty()
        // Returns early when emptiness did not change, so a run of non-empty texts leaves
        // visibility alone.
        if (wasTextEmpty == isTextEmpty) return

        // The delayed transition on the parent animates the badge appearing or vanishing only when
        // animation is requested and the view is attached.
        if (animate && isAttachedToWindow) {
            (parent as? ViewGroup)?.tryBeginDelayedTransition() ?: return
        }

        visibility = when (isTextEmpty) {
            true -> GONE
            else -> VISIBLE
        }
    }

    private fun shouldSkipSameText(text: CharSequence): Boolean {
        // Compares against the displayed text, which is already clamped, so with animateSameText
        // true an equal text is still switched and pulsed.
        return !animateSameText && (textSwitcher.currentView as? TextView)?.text == text
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies visibility again without a transition; before any setText, wasTextEmpty is null,
        // so a badge whose text is empty is hidden here.
        invalidateShowBadge(false)
    }

    companion object {

        private const val DEFAULT_DURATION = 250L
        private const val DEFAULT_MAX_TEXT = "99+"
        /**
         * Texts longer than this many characters are clamped by getClampedToMax.
         */
        private const val DEFAULT_MAX_TEXT_LENGTH = 2

    }
}
