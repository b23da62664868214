/*
 * Implements a horizontal counter widget: a down button, an up button and a text switcher that
 * shows an integer value kept within minValue..maxValue. Every change to the value goes through
 * the value setter, which clamps it and lets an interceptor veto it. The setter then picks the up
 * or down animation pair, records previousValue, redraws the text and button states, and notifies
 * the listener. A tap on a button steps the value once; a long press starts a coroutine that keeps
 * stepping with a shrinking delay until the touch ends. Bounds, value and button geometry are
 * saved to and restored from a Bundle, and a themed default background is turned into a rounded
 * bitmap once the view has a size.
 */
package io.devlight.core.platform.widget.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap

import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.R
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.WidgetCounterViewBinding
import io.devlight.core.platform.extension.cancelIfNeeded
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getDrawableCompat

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate", "RedundantSetter", "unused")
class CounterView : LinearLayout, View.OnClickListener {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both methods must use
     * the same key for each field.
     */
    companion object {
        private const val EXTRA_KEY_SUPER_STATE: String = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_MIN_VALUE: String = "EXTRA_KEY_MIN_VALUE"
        private const val EXTRA_KEY_MAX_VALUE: String = "EXTRA_KEY_MAX_VALUE"
        private const val EXTRA_KEY_VALUE: String = "EXTRA_KEY_VALUE"
        private const val EXTRA_KEY_PREVIOUS_VALUE: String = "EXTRA_KEY_PREVIOUS_VALUE"
        private const val EXTRA_KEY_BTN_DOWN_CORNER_RADIUS: String =
            "EXTRA_KEY_BTN_DOWN_CORNER_RADIUS"
        private const val EXTRA_KEY_BTN_UP_CORNER_RADIUS: String = "EXTRA_KEY_BTN_UP_CORNER_RADIUS"
        private const val EXTRA_KEY_BTN_DOWN_SIZE: String = "EXTRA_KEY_BTN_DOWN_SIZE"
        private const val EXTRA_KEY_BTN_UP_SIZE: String = "EXTRA_KEY_BTN_UP_SIZE"

    }

    /**
     * Bound lazily, so it must not be read before init has inflated the layout into this view, or
     * the child views would not be found.
     */
    private val viewBinding: WidgetCounterViewBinding by lazy { WidgetCounterViewBinding.bind(this) }
    var onValueChangeListener: OnCounterViewValueChangeListener? = null
    /**
     * Consulted before every accepted change; returning true leaves value, previousValue,
     * animations and text untouched.
     */
    var valueInterceptor: CounterViewValueInterceptor? = null

    /**
     * Its children are treated as TextViews throughout, for example in textSizePx and in the
     * non-animated branch of invalidateDisplayName.
     */
    private val tsValue: TextSwitcher by lazy { viewBinding.tsCvValue }
    /**
     * Holds the long-press auto-change coroutine; it is cancelled when the touch ends and before a
     * new one is launched, so at most one runs.
     */
    private var changeValuePeriodicJob: Job? = null
    /**
     * The value before the last accepted change; it stays null until the first change and is
     * restored separately from saved state.
     */
    var previousValue: Int? = null
        private set
    /**
     * One-shot flag set by setValue and consumed by the value setter; null means leave
     * animateNextValue as it is.
     */
    private var pendingAnimateNextValue: Boolean? = null
    /**
     * Set only when no android:background is given; updateDefaultRoundedCornerBitmap redraws it as
     * a rounded bitmap sized to the view.
     */
    private var originalDefaultBackgroundDrawable: Drawable? = null
    /**
     * True when XML gave no explicit button size; generateLayoutParams then sizes the button from
     * the layout height, and any size setter clears the flag.
     */
    private var isButtonDownAutoSizeEnabled = false
    private var isButtonUpAutoSizeEnabled = false

    /**
     * Capped at maxValue, so a minimum above the maximum collapses the range, e.g. max 8 with min
     * set to 10 gives min 8.
     */
    var minValue: Int = 0
        set(value) {
            val newValue = value.coerceAtMost(maxValue)
            if (newValue != field) {
                field = newValue
                // Re-assigning the current value runs it through the clamp; e.g. value 3 with
                // minValue set to 5 moves value to 5 and fires the listener.
                val currentValue = this.value
                this.value = currentValue
                invalidateButtonState()
            }
        }

    var value: Int = 0
        set(value) {
            // Example: with bounds 0..10, assigning 15 stores 10 and assigning -2 stores 0.
            val newValue = value.coerceIn(minValue, maxValue)
            // An assignment equal to the stored value (after clamping) skips the interceptor,
            // animations and listener, but still clears pendingAnimateNextValue below.
            if (field != newValue) {
                // The interceptor gets the clamped candidate and the previousValue from before
                // this change, not the current value.
                if (valueInterceptor?.onInterceptCounterViewValue(
                        this@CounterView,
                        newValue,
                        previousValue
                    ).isTrue()
                ) {
                    // Returning here also skips the reset of pendingAnimateNextValue at the end of
                    // the setter, so the flag remains for the next assignment.
                    return
                }
                // A rising value uses the up animation pair and a falling one uses the down pair;
                // each pair is assigned only when it differs from what the switcher already holds.
                if (field < newValue) {
                    if (tsValue.inAnimation != valueUpInAnimation) {
                        tsValue.inAnimation = valueUpInAnimation
                    }
                    if (tsValue.outAnimation != valueUpOutAnimation) {
                        tsValue.outAnimation = valueUpOutAnimation
                    }
                } else {
                    if (tsValue.inAnimation != valueDownInAnimation) {
                        tsValue.inAnimation = valueDownInAnimation
                    }
                    if (tsValue.outAnimation != valueDownOutAnimation) {
                        tsValue.outAnimation = valueDownOutAnimation
                    }
                }
                // Must happen before invalidateDisplayName, which reads animateNextValue to choose
                // between the animated and the direct text update.
                pendingAnimateNextValue?.let { animateNextValue = it }
                // Captured before field is overwritten, so it holds the old value.
                previousValue = field
                field = newValue
                // Text and button states are updated before the listener runs, so the listener
                // sees the view already showing the new value.
                invalidateDisplayName()
                invalidateButtonState()
                onValueChangeListener?.onCounterViewValueChanged(this@CounterView, field)
            }
            pendingAnimateNextValue = null
        }

    /**
     * Raised to at least minValue; starts unbounded at Int.MAX_VALUE.
     */
    var maxValue: Int = Int.MAX_VALUE
        set(value) {
            val newValue = value.coerceAtLeast(minValue)
            if (newValue != field) {
                field = newValue
                val currentValue = this.value
                this.value = currentValue
                invalidateButtonState()
            }
        }

    /**
     * Each change rebuilds the default rounded background; nothing changes until the view has a
     * size and a default drawable.
     */
    var downButtonCornerRadius: Float = 0f
        set(value) {
            field = value
            updateDefaultRoundedCornerBitmap()
        }

    var upButtonCornerRadius: Float = 0f
        set(value) {
            field = value
            updateDefaultRoundedCornerBitmap()
        }

    /**
     * Read from the currently shown child; writes go to every child so that whichever child is
     * shown next has the same pixel size.
     */
    @get:Px
    var textSizePx: Float
        get() = (tsValue.currentView as TextView).textSize
        set(value) {
            val tsValueViewGroup = tsValue
            if (tsValueViewGroup.childCount > 0) {
                for (index in 0 until tsValueViewGroup.childCount) {
                    (tsValueViewGroup.getChildAt(index) as TextView).setTextSize(
                        COMPLEX_UNIT_PX,
                        value
                    )
                }
            }
        }

    /**
     * Exposes the binding's button as a plain View for callers.
     */
    val downButton: View by lazy { viewBinding.btnCvDown }

    val upButton: View by lazy { viewBinding.btnCvUp }

    /**
     * The getter returns the measured width rather than the stored field, so it reads 0 before the
     * first measure pass.
     */
    @Px
    @get:Px
    @setparam:Px
    var downButtonSize: Int = 0
        get() = viewBinding.btnCvDown.measuredWidth
        set(value) {
            // An explicit size overrides auto-sizing from generateLayoutParams.
            isButtonDownAutoSizeEnabled = false
            field = value
            // Layout params are re-assigned only when width or height differs; assigning them
            // requests a new layout.
            if (viewBinding.btnCvDown.layoutParams.width != field ||
                viewBinding.btnCvDown.layoutParams.height != field
            ) {
                viewBinding.btnCvDown.layoutParams =
                    viewBinding.btnCvDown.layoutParams.apply {
                        width = field
                        height = field
                    }
            }
        }

    /**
     * Mirrors downButtonSize for the up button.
     */
    @Px
    @get:Px
    @setparam:Px
    var upButtonSize: Int = 0
        get() = viewBinding.btnCvUp.measuredWidth
        set(value) {
            isButtonUpAutoSizeEnabled = false
            field = value
            if (viewBinding.btnCvUp.layoutParams.width != field ||
                viewBinding.btnCvUp.layoutParams.height != field
            ) {
                viewBinding.btnCvUp.layoutParams =
                    viewBinding.btnCvUp.layoutParams.apply {
                        width = field
                        height = field
                    }
            }
        }

    /**
     * Delays are in milliseconds: the first auto-change interval is the start delay, and the
     * interval shrinks linearly to the end delay once the speedup duration has elapsed.
     */
    var autoChangeStepStartDelay: Long = 500L

    var autoChangeStepEndDelay: Long = 50L

    var autoChangeSpeedupDuration: Long = 3000L

    /**
     * These stay null unless the matching XML attributes are set; the value setter installs a pair
     * on the switcher according to the direction of change.
     */
    var valueDownInAnimation: Animation? = null

    var valueDownOutAnimation: Animation? = null

    var valueUpInAnimation: Animation? = null

    var valueUpOutAnimation: Animation? = null

    // If false, the view will display the next [value], but the animation will not be performed, and reset to true
    private var animateNextValue: Boolean = true

    /**
     * The property setter is renamed to assignTextAdapter on the JVM because this function already
     * compiles to setTextAdapter with the same parameter type.
     */
    fun setTextAdapter(value: CounterViewTextAdapter) {
        textAdapter = value
    }

    // The value that replaces the actual value on the view
    var textAdapter: CounterViewTextAdapter = CounterViewTextAdapter { _, value -> value.toString() }
        /**
         * Replacing the adapter re-renders the current value at once.
         */
        @JvmName("assignTextAdapter") set(value) {
            field = value
            invalidateDisplayName()
        }

    // Constructors
    constructor(context: Context) : super(context) {
        init(null)
    }

    /**
     * Both constructors go through init, which reads XML attributes only when attrs is non-null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    // Initialize
    @SuppressLint("ClickableViewAccessibility")
    private fun init(attrs: AttributeSet?) {
        // ViewGroups skip their own drawing by default; this turns that drawing back on.
        setWillNotDraw(false)
        // Adds the layout's children to this view; viewBinding and tsValue rely on them existing.
        View.inflate(context, R.layout.widget_counter_view, this)
        orientation = HORIZONTAL
        // Lets children, such as animating text, draw beyond their own bounds and the padding.
        clipChildren = false
        clipToPadding = false

        val attribute = context.obtainStyledAttributes(attrs, R.styleable.CounterView)
        // Any exception while reading attributes is caught and discarded; the attributes after the
        // failing one are skipped, but recycle below still runs.
        kotlin.runCatching {
            // Minimum, maximum and then value are read in this order, so the XML value is clamped
            // against the XML range; e.g. min 5 and max 3 yields the range 5..5.
            if (attribute.hasValue(R.styleable.CounterView_cv_min_value)) {
                minValue = attribute.getInt(R.styleable.CounterView_cv_min_value, minValue)
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_max_value)) {
                maxValue = attribute.getInt(R.styleable.CounterView_cv_max_value, maxValue)
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_value)) {
                value = attribute.getInt(R.styleable.CounterView_cv_value, value)
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_btn_down_src)) {
                setDownButtonImageResource(
                    attribute.getResourceId(
                        R.styleable.CounterView_cv_btn_down_src,
                        R.drawable.ic_minus
                    )
                )
            }
            // A given size turns auto-size off through the setter; when the attribute is absent,
            // the button follows the layout height later.
            if (attribute.hasValue(R.styleable.CounterView_cv_btn_down_size)) {
                downButtonSize =
                    attribute.getDimension(
                        R.styleable.CounterView_cv_btn_down_size,
                        ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
                    ).toInt()
            } else {
                isButtonDownAutoSizeEnabled = true
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_btn_up_size)) {
                upButtonSize =
                    attribute.getDimension(
                        R.styleable.CounterView_cv_btn_up_size,
                        ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
                    ).toInt()
            } else {
                isButtonUpAutoSizeEnabled = true
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_btn_up_src)) {
                setUpButtonImageResource(
                    attribute.getResourceId(
                        R.styleable.CounterView_cv_btn_up_src,
                        R.drawable.ic_plus
                    )
                )
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_btn_down_corner_radius)) {
                downButtonCornerRadius =
                    attribute.getDimension(
                        R.styleable.CounterView_cv_btn_down_corner_radius,
                        downButtonCornerRadius
                    )
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_btn_up_corner_radius)) {
                upButtonCornerRadius =
                    attribute.getDimension(
                        R.styleable.CounterView_cv_btn_up_corner_radius,
                        upButtonCornerRadius
                    )
            }
            // The fallback is the current child text size, so an unreadable value leaves the size
            // as it is.
            if (attribute.hasValue(R.styleable.CounterView_android_textSize)) {
                textSizePx =
                    attribute.getDimension(R.styleable.CounterView_android_textSize, textSizePx)
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_text_min_width)) {
                setTextMinWidth(
                    attribute.getDimension(
                        R.styleable.CounterView_cv_text_min_width,
                        tsValue.minimumWidth.toFloat()
                    ).roundToInt()
                )
            }

            // Always applied; an absent attribute falls back to the switcher's existing padding on
            // that side.
            setTextPadding(
                attribute.getDimension(
                    R.styleable.CounterView_cv_text_paddingStart,
                    tsValue.paddingStart.toFloat()
                ).roundToInt(),
                attribute.getDimension(
                    R.styleable.CounterView_cv_text_paddingEnd,
                    tsValue.paddingEnd.toFloat()
                ).roundToInt()
            )
            // Animations are loaded only when the attribute is present; otherwise the field keeps
            // whatever it held.
            if (attribute.hasValue(R.styleable.CounterView_cv_value_down_in_animation)) {
                valueDownInAnimation = AnimationUtils.loadAnimation(
                    context,
                    attribute.getResourceId(R.styleable.CounterView_cv_value_down_in_animation, 0)
                )
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_value_down_out_animation)) {
                valueDownOutAnimation = AnimationUtils.loadAnimation(
                    context,
                    attribute.getResourceId(R.styleable.CounterView_cv_value_down_out_animation, 0)
                )
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_value_up_in_animation)) {
                valueUpInAnimation = AnimationUtils.loadAnimation(
                    context,
                    attribute.getResourceId(R.styleable.CounterView_cv_value_up_in_animation, 0)
                )
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_value_up_out_animation)) {
                valueUpOutAnimation = AnimationUtils.loadAnimation(
                    context,
                    attribute.getResourceId(R.styleable.CounterView_cv_value_up_out_animation, 0)
                )
            }
            // Read as an Int and widened to Long for use with delay.
            if (attribute.hasValue(R.styleable.CounterView_cv_value_auto_change_step_start_delay)) {
                autoChangeStepStartDelay = attribute.getInteger(
                    R.styleable.CounterView_cv_value_auto_change_step_start_delay,
                    autoChangeStepStartDelay.toInt()
                ).toLong()
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_value_auto_change_step_end_delay)) {
                autoChangeStepEndDelay = attribute.getInteger(
                    R.styleable.CounterView_cv_value_auto_change_step_end_delay,
                    autoChangeStepEndDelay.toInt()
                ).toLong()
            }
            if (attribute.hasValue(R.styleable.CounterView_cv_value_auto_change_speedup_duration)) {
                autoChangeSpeedupDuration = attribute.getInteger(
                    R.styleable.CounterView_cv_value_auto_change_speedup_duration,
                    autoChangeSpeedupDuration.toInt()
                ).toLong()
            }
            // An explicit background is used as given; otherwise the themed drawable is kept for
            // rounding, and if the theme attribute does not resolve, the !! throws inside
            // runCatching.
            if (attribute.hasValue(R.styleable.CounterView_android_background)) {
                background = attribute.getDrawable(R.styleable.CounterView_android_background)
            } else {
                originalDefaultBackgroundDrawable = context.getDrawableCompat(
                    context.getAttribute(R.attr._color_surface_secondary)!!.resourceId
                )
            }
        }
        attribute.recycle()

        // Taps step the value by one through onClick.
        viewBinding.btnCvDown.setOnClickListener(this)
        viewBinding.btnCvUp.setOnClickListener(this)
        // Consuming the long click stops the click from firing on release after a long press, so
        // the auto-change job does not get an extra step at the end.
        viewBinding.btnCvDown.setOnLongClickListener { true }
        viewBinding.btnCvUp.setOnLongClickListener { true }
        // The touch listener returns false, so the buttons still handle pressed state, clicks and
        // long clicks themselves.
        viewBinding.btnCvDown.setOnTouchListener(ValueChangeOnTouchListener(false))
        viewBinding.btnCvUp.setOnTouchListener(ValueChangeOnTouchListener(true))

        // Usually returns early here because the view has no size yet; onMeasure and
        // onAttachedToWindow retry.
        updateDefaultRoundedCornerBitmap()
    }

    /**
     * Goes through setValue, so clamping applies and stepping past maxValue changes nothing.
     */
    open fun incrementValue(animate: Boolean = true) {
        setValue(value + 1, animate)
    }

    open fun decrementValue(animate: Boolean = true) {
        setValue(value - 1, animate)
    }

    open fun setDownButtonImageResource(@DrawableRes res: Int) {
        viewBinding.btnCvDown.setImageResource(res)
    }

    open fun setUpButtonImageResource(@DrawableRes res: Int) {
        viewBinding.btnCvUp.setImageResource(res)
    }

    open fun setTextMinWidth(@Px minWidth: Int) {
        tsValue.minimumWidth = minWidth
    }

    /**
     * The flag is stored first so the value setter can consume it; if the value does not change,
     * the setter clears it without using it.
     */
    open fun setValue(value: Int, animate: Boolean = true) {
        pendingAnimateNextValue = animate
        this.value = value
    }

    open fun setTextPaddingStart(@Px padding: Int) {
        tsValue.setPaddingRelative(padding, tsValue.paddingTop, tsValue.paddingEnd, tsValue.paddingBottom)
    }

    open fun setTextPaddingEnd(@Px padding: Int) {
        tsValue.setPaddingRelative(tsValue.paddingStart, tsValue.paddingTop, padding, tsValue.paddingBottom)
    }

    /**
     * Only the horizontal padding changes; top and bottom are kept.
     */
    open fun setTextPadding(@Px start: Int = tsValue.paddingStart, @Px end: Int = tsValue.paddingEnd) {
        tsValue.setPaddingRelative(start, tsValue.paddingTop, end, tsValue.paddingBottom)
    }

    // Updaters
    private fun invalidateDisplayName() {
        // The animated path hands the text to the switcher; otherwise the text is written straight
        // into the shown child, and the flag resets so only this one update skips animation.
        if (animateNextValue) {
            tsValue.setText(textAdapter.getCounterViewDisplayValue(this, value))
        } else {
            animateNextValue = true
            (tsValue.currentView as TextView).text =
                textAdapter.getCounterViewDisplayValue(this, value)
        }
    }

    /**
     * Each button is disabled at its bound; e.g. bounds 0..10 with value 0 disables down and
     * enables up.
     */
    private fun invalidateButtonState() {
        viewBinding.btnCvDown.isEnabled = value > minValue
        viewBinding.btnCvUp.isEnabled = value < maxValue
    }

    // Steps the value until its bound is reached, shortening the delay between steps
    // from the start delay to the end delay over the speedup duration
    private suspend fun startValuePeriodicJob(increment: Boolean) {
        // The first step happens at once, and each later step waits the current delay. Example
        // with 500/50/3000: after 500 ms the step is 0.167 and the delay is 425; after 925 ms it
        // is about 0.308 and the delay is 361; from 3000 ms on the delay stays at 50.
        coroutineScope {
            var currentDelay = autoChangeStepStartDelay
            var elapsedTime = 0L
            // The bound is captured once when the job starts; later changes to minValue or
            // maxValue are not seen by this loop.
            val unworkableValue = if (increment) maxValue else minValue
            // The loop ends when the job is cancelled, the captured bound is reached, or the view
            // leaves the window; while the interceptor vetoes every change, it keeps running until
            // cancelled.
            while (isActive && value != unworkableValue && isAttachedToWindow) {
                // The job runs off the main thread, so each step switches to Main before touching
                // views.
                withContext(Dispatchers.Main) {
                    if (increment) incrementValue() else decrementValue()
                }
                delay(currentDelay)
                elapsedTime += currentDelay
                // Capped at 1 so the delay never drops below the end delay; a zero speedup
                // duration gives an infinite ratio, which the cap turns into 1.
                val step = (elapsedTime.toFloat() / autoChangeSpeedupDuration).coerceAtMost(1f)
                currentDelay = lerp(autoChangeStepStartDelay, autoChangeStepEndDelay, step)
            }
        }
    }

    private fun lerp(start: Long, stop: Long, amount: Float): Long {
        // An amount of 0 returns start and 1 returns stop; the result is truncated toward zero by
        // toLong.
        return ((1 - amount) * start + amount * stop).toLong()
    }

    private fun updateDefaultRoundedCornerBitmap() {
        // The current size is preferred and the measured size is the fallback; with neither
        // positive, nothing is drawn yet.
        val width = width.takeIf { it > 0 } ?: measuredWidth.takeIf { it > 0 } ?: return
        val height = height.takeIf { it > 0 } ?: measuredHeight.takeIf { it > 0 } ?: return
        // Does nothing when an explicit background was set, because the default drawable is then
        // null; otherwise it rasterises that drawable at the view's size and wraps it with rounded
        // corners.
        originalDefaultBackgroundDrawable?.let {
            background = RoundedBitmapDrawableFactory.create(resources, it.toBitmap(width, height)).apply {
                cornerRadius = downButtonCornerRadius
            }
        }
    }

    // Events
    override fun onClick(view: View?) {
        // Routes taps from the two buttons; any other view is ignored.
        when (view) {
            viewBinding.btnCvDown -> decrementValue()
            viewBinding.btnCvUp -> incrementValue()
            this -> {
                /* no nothing */
            }
        }
    }

    // Overrides
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Rebuilds the rounded background after each measure so the bitmap matches the new size.
        updateDefaultRoundedCornerBitmap()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refreshes button enablement and skips drawable state transitions so the view appears in
        // its final state on attach.
        invalidateButtonState()
        refreshDrawableState()
        jumpDrawablesToCurrentState()
        updateDefaultRoundedCornerBitmap()
    }

    /**
     * Runs for each child inflated from XML into this layout. During init's inflate both auto-size
     * flags are still false; afterwards, a flagged button takes the child's layout height, and the
     * size setter clears the flag so this happens only once.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        val layoutParams = super.generateLayoutParams(attrs)
        if (isButtonDownAutoSizeEnabled) {
            downButtonSize = layoutParams.height
        }
        if (isButtonUpAutoSizeEnabled) {
            upButtonSize = layoutParams.height
        }
        return layoutParams
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Only a Bundle produced by onSaveInstanceState is unpacked; any other state goes
            // straight to the superclass.
            super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))
            minValue = state.getInt(EXTRA_KEY_MIN_VALUE)
            maxValue = state.getInt(EXTRA_KEY_MAX_VALUE)
            // The value is assigned after both bounds and through the normal setter, so it is
            // clamped and the interceptor and listener can react to it.
            value = state.getInt(EXTRA_KEY_VALUE)
            // Assigned after value so that it overwrites whatever the value setter recorded; a
            // missing key means it was null when saved.
            previousValue =
                if (state.containsKey(EXTRA_KEY_PREVIOUS_VALUE)) state.getInt(
                    EXTRA_KEY_PREVIOUS_VALUE
                ) else null
            downButtonCornerRadius = state.getFloat(EXTRA_KEY_BTN_DOWN_CORNER_RADIUS)
            upButtonCornerRadius = state.getFloat(EXTRA_KEY_BTN_UP_CORNER_RADIUS)
            // The saved sizes are measured widths; setting them disables auto-sizing for both
            // buttons.
            downButtonSize = state.getInt(EXTRA_KEY_BTN_DOWN_SIZE)
            upButtonSize = state.getInt(EXTRA_KEY_BTN_UP_SIZE)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return with(BundleBuilder()) {
            toValue(EXTRA_KEY_SUPER_STATE, super.onSaveInstanceState())
            toValue(EXTRA_KEY_MIN_VALUE, minValue)
            toValue(EXTRA_KEY_MAX_VALUE, maxValue)
            toValue(EXTRA_KEY_VALUE, value)
            // Written only when non-null, so containsKey on restore tells a saved null apart from
            // a saved number.
            previousValue?.let {
                toValue(EXTRA_KEY_PREVIOUS_VALUE, it)
            }
            toValue(EXTRA_KEY_BTN_DOWN_CORNER_RADIUS, downButtonCornerRadius)
            toValue(EXTRA_KEY_BTN_UP_CORNER_RADIUS, upButtonCornerRadius)
            toValue(EXTRA_KEY_BTN_DOWN_SIZE, downButtonSize)
            toValue(EXTRA_KEY_BTN_UP_SIZE, upButtonSize)
            build()
        }
    }

    // Listeners
    fun interface CounterViewValueInterceptor {
        /**
         * @return Boolean: whether the display value has been intercepted and not changed
         */
        fun onInterceptCounterViewValue(
            view: View,
            value: Int,
            previousValue: Int?
        ): Boolean
    }

    /**
     * Called from the value setter after each accepted change, with the new clamped value.
     */
    fun interface OnCounterViewValueChangeListener {
        fun onCounterViewValueChanged(view: View, value: Int)
    }

    /**
     * Maps a value to the text shown; the default adapter shows the plain number.
     */
    fun interface CounterViewTextAdapter {
        fun getCounterViewDisplayValue(view: View, value: Int): CharSequence
    }

    /**
     * One instance is attached to each button; increment chooses the direction of the auto-change
     * job.
     */
    private inner class ValueChangeOnTouchListener(increment: Boolean) :
        OnTouchListener {
        /**
         * Only the long-press callback is used; the detector still needs every touch event to
         * recognise it.
         */
        val gestureDetector: GestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    // Any running job is stopped first, so both buttons can never step at the same
                    // time.
                    changeValuePeriodicJob.cancelIfNeeded()
                    // With no dispatcher given, the loop runs on Dispatchers.Default and posts
                    // each step to Main.
                    changeValuePeriodicJob = GlobalScope.launch {
                        this@CounterView.startValuePeriodicJob(increment)
                    }
                }
            })

        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(event)
            // Releasing, cancelling or touching outside ends the auto-change job and drops the
            // reference.
            if (event.action == MotionEvent.ACTION_CANCEL
                || event.action == MotionEvent.ACTION_OUTSIDE
                || event.action == MotionEvent.ACTION_UP
            ) {
                changeValuePeriodicJob.cancelIfNeeded()
                changeValuePeriodicJob = null
            }

            // Returning false leaves the event for the button's own handling.
            return false
        }
    }
}
