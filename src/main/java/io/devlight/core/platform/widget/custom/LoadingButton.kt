/*
 * A button view that switches between a text label and a progress spinner, clips itself and its
 * outline to rounded corners, and routes clicks to plain and loading-aware listeners. init reads
 * XML attributes into the inflated text switcher and spinner, and writes every text setting to
 * both of the switcher's text views so the label looks the same whichever one is showing. Corner
 * changes flow from cornerRadius through cornersFlag into cornersRadii, and then onSizeChanged
 * rebuilds eraserPath, which draw uses as a clip and the outline provider uses as the outline.
 * isLoading, isClickableOnLoading and the two listener slots all feed invalidateButtonClickable,
 * which decides whether taps reach onClick. State is saved as one Bundle, and child views are kept
 * out of the normal per-id saving.
 */
package io.devlight.core.platform.widget.custom

import android.animation.StateListAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat

import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetLoadingButtonBinding
import io.devlight.core.platform.extension.combineFlags
import io.devlight.core.platform.extension.containsFlag
import io.devlight.core.platform.extension.setScale

import kotlin.math.roundToInt

/**
 * displayedChild at TITLE_POSITION shows the label and at LOADING_POSITION shows the loading
 * state; the class is its own click listener so it can pick, per click, which callbacks run.
 */
class LoadingButton : ViewSwitcher, View.OnClickListener {

    /**
     * Both constructors run init only after Kotlin has run every property initializer, so
     * cornersRadii, eraserPath and the lazy delegates already exist when init uses them.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }


    /**
     * Callbacks fired from onClick: onLoadingButtonClick when not loading and
     * onLoadingButtonSpinnerClick while loading; the latter does nothing unless overridden.
     */
    interface OnLoadingButtonClickListener {
        fun onLoadingButtonClick(v: LoadingButton)
        fun onLoadingButtonSpinnerClick(v: LoadingButton) {}

        /**
         * Assigns this listener to each given button; every assignment goes through the property
         * setter and so recomputes that button's clickability.
         */
        fun OnLoadingButtonClickListener.setOnLoadingButtonClickListenerTo(vararg button: LoadingButton) {
            for (buttonTemp in button)
                buttonTemp.onLoadingButtonClickListener = this
        }

        /**
         * Takes the first button as its own parameter so a call needs at least one button, then
         * forwards all of them to the extension above.
         */
        fun setOnLoadingButtonClickListenerTo(listener: OnLoadingButtonClickListener, button: LoadingButton, vararg buttons: LoadingButton) =
            listener.setOnLoadingButtonClickListenerTo(button, *buttons)
    }

    /**
     * ALL is 0 and means every corner is rounded, not none; the other values are single bits meant
     * to be combined, e.g. LEFT_TOP and RIGHT_TOP together give 3.
     */
    object CornerFlag {
        const val ALL = 0
        const val LEFT_TOP = 1
        const val RIGHT_TOP = 2
        const val LEFT_BOTTOM = 4
        const val RIGHT_BOTTOM = 8
    }

    companion object {

        /**
         * Bundle keys for onSaveInstanceState and onRestoreInstanceState; the values only need to
         * be distinct within this view's own bundle.
         */
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_TEXT_STATE = "EXTRA_KEY_TEXT_STATE"
        private const val EXTRA_KEY_SPINNER_STATE = "EXTRA_KEY_SPINNER_STATE"
        private const val EXTRA_KEY_IS_LOADING_SHOWN = "EXTRA_KEY_IS_LOADING_SHOWN"
        private const val EXTRA_KEY_IS_CLICKABLE_ON_LOADING = "EXTRA_KEY_IS_CLICKABLE_ON_LOADING"
        private const val EXTRA_KEY_IS_TEXT_WIDTH_WRAP_CONTENT = "EXTRA_KEY_IS_TEXT_WRAP_CONTENT"

        /**
         * Child indexes for displayedChild; isLoading is derived by comparing against
         * LOADING_POSITION.
         */
        const val TITLE_POSITION = 0
        const val LOADING_POSITION = 1
    }

    /**
     * Binds to children that View.inflate adds in init, so the first access must come after that
     * call; being lazy keeps it from running during property initialization.
     */
    private val viewBinding: WidgetLoadingButtonBinding by lazy {
        WidgetLoadingButtonBinding.bind(this)
    }

    private val textSwitcher by lazy {
        viewBinding.tsPlb
    }

    /**
     * The loading child; this class uses its spin, stopSpinning, circleRadius, barWidth, barColor
     * and saved state.
     */
    internal val pwSpinner by lazy {
        viewBinding.spinnerPlb
    }

    /**
     * Starts from the tint the superclass constructor read, before init runs; the setter replaces
     * the tint with one colour for every state, and later direct changes to backgroundTintList are
     * not reflected here.
     */
    var myTint: Int = backgroundTintList?.defaultColor ?: Color.TRANSPARENT
        set(value) {
            field = value
            backgroundTintList = ColorStateList.valueOf(value)
        }

    /**
     * The getter re-applies the stored value through setScale whenever textSwitcher.scaleX differs
     * from it, so even reading this property can change the view.
     */
    var contentScale: Float = 1f
        get() {
            if (field != textSwitcher.scaleX)
                textSwitcher.setScale(field)
            return field
        }
        set(value) {
            field = value
            textSwitcher.setScale(value)
        }

    /**
     * A positive radius moves the view to a hardware layer, and zero or less turns the layer off;
     * reassigning cornersFlag then re-runs its setter, so the radii, path and outline pick up the
     * new value whichever of the two properties is set first.
     */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            if (value > 0f)
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            else setLayerType(View.LAYER_TYPE_NONE, null)

            // update corners
            cornersFlag = cornersFlag
        }

    var cornersFlag: Int = CornerFlag.ALL
        set(value) {
            // Negative values clamp to 0, which is ALL; with radius 8 and ALL, all eight entries
            // become 8.
            field = value.coerceAtLeast(0)
            if (field == CornerFlag.ALL) {
                cornersRadii.fill(cornerRadius)
            } else {
                // each corner takes two entries (x and y radius) in the order: left top, right top, right bottom, left bottom
                cornersRadii[0] = if (field.containsFlag(CornerFlag.LEFT_TOP)) cornerRadius else 0f
                cornersRadii[1] = if (field.containsFlag(CornerFlag.LEFT_TOP)) cornerRadius else 0f
                cornersRadii[2] = if (field.containsFlag(CornerFlag.RIGHT_TOP)) cornerRadius else 0f
                cornersRadii[3] = if (field.containsFlag(CornerFlag.RIGHT_TOP)) cornerRadius else 0f
                cornersRadii[4] = if (field.containsFlag(CornerFlag.RIGHT_BOTTOM)) cornerRadius else 0f
                cornersRadii[5] = if (field.containsFlag(CornerFlag.RIGHT_BOTTOM)) cornerRadius else 0f
                cornersRadii[6] = if (field.containsFlag(CornerFlag.LEFT_BOTTOM)) cornerRadius else 0f
                cornersRadii[7] = if (field.containsFlag(CornerFlag.LEFT_BOTTOM)) cornerRadius else 0f
            }
            // cornersRadii takes effect when onSizeChanged rebuilds eraserPath from it, so that is
            // run here at the current size, which a layout pass leaves unchanged.
            onSizeChanged(width, height, width, height)
            // The outline provider reads eraserPath, so the outline (and any shadow cast from it)
            // has to be requested again, not just the clipped drawing.
            invalidateOutline()
            invalidate()
        }

    /**
     * Backed directly by displayedChild with no field of its own, so it also reflects a
     * displayed-child change made any other way.
     */
    var isLoading: Boolean
        get() = displayedChild == LOADING_POSITION
        /**
         * JvmName keeps the generated setter from clashing on the JVM with the explicit setLoading
         * function below.
         */
        @JvmName("assignLoading") set(value) {
            // Returning early on an unchanged value avoids restarting the spinner or posting
            // another stop.
            if (value == isLoading) return
            displayedChild = if (value) {
                // Cancels a stop posted by a recent switch-off, so toggling off and back on within
                // 250 ms leaves the spinner running.
                removeCallbacks(stopSpinRunnable)
                pwSpinner.spin()
                LOADING_POSITION
            } else {
                // Stopping is delayed 250 ms so the spinner keeps turning while the switch-out
                // animation plays; stopSpinRunnable is a single lazily created instance, so
                // removeCallbacks above matches what was posted here.
                postDelayed(stopSpinRunnable, 250L)
                TITLE_POSITION
            }
            // Clickability depends on isLoading, so it is recomputed after the displayed child
            // changes.
            invalidateButtonClickable()
        }

    /**
     * When true, taps still reach onClick while loading, where they go to
     * onLoadingButtonSpinnerClick.
     */
    var isClickableOnLoading: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidateButtonClickable()
        }

    /**
     * true sizes the text switcher to its text; false stretches it to this view's width.
     */
    var isTextWidthWrapContent: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            textSwitcher.updateLayoutParams<ViewGroup.LayoutParams> {
                width =
                    if (value) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

    var onLoadingButtonClickListener: OnLoadingButtonClickListener? = null
        /**
         * JvmName avoids a clash with the explicit setOnLoadingButtonClickListener function;
         * setting null removes the tap route unless a plain click listener is also set.
         */
        @JvmName("assignOnLoadingButtonClickListener") set(value) {
            if (field == value) return
            field = value
            invalidateButtonClickable()
        }

    /**
     * Java-friendly entry points that only forward to the properties and their setters.
     */
    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun setOnLoadingButtonClickListener(listener: OnLoadingButtonClickListener?) {
        onLoadingButtonClickListener = listener
    }


    /**
     * Ids that are null, zero or negative become a null drawable, which clears that side; the
     * others are loaded through AppCompatDrawableManager.
     */
    fun setTextDrawables(
        @DrawableRes startDrawableResId: Int? = null,
        @DrawableRes topDrawableResId: Int? = null,
        @DrawableRes endDrawableResId: Int? = null,
        @DrawableRes bottomDrawableResId: Int? = null,
    ) {
        setTextDrawables(
            startDrawableResId?.takeIf { it > 0 }
                ?.let { AppCompatDrawableManager.get().getDrawable(context, it) },
            topDrawableResId?.takeIf { it > 0 }
                ?.let { AppCompatDrawableManager.get().getDrawable(context, it) },
            endDrawableResId?.takeIf { it > 0 }
                ?.let { AppCompatDrawableManager.get().getDrawable(context, it) },
            bottomDrawableResId?.takeIf { it > 0 }
                ?.let { AppCompatDrawableManager.get().getDrawable(context, it) }
        )
    }

    fun setTextDrawables(
        start: Drawable? = null,
        top: Drawable? = null,
        end: Drawable? = null,
        bottom: Drawable? = null,
    ) {
        // Both text views get the drawables so they stay in place after the next animated text
        // change; if either child is not a TextView, nothing is set.
        val textViewCurrent = (textSwitcher.currentView as? TextView) ?: return
        val textViewNext = (textSwitcher.nextView as? TextView) ?: return
        // setCompoundDrawablesWithIntrinsicBounds takes left and right, so start and end are
        // swapped for each view that is right-to-left.
        val isRtlCurrent = textViewCurrent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val isRtlNext = textViewNext.layoutDirection == View.LAYOUT_DIRECTION_RTL
        textViewCurrent.setCompoundDrawablesWithIntrinsicBounds(
            (if (isRtlCurrent) end else start),
            top,
            (if (isRtlCurrent) start else end),
            bottom
        )
        textViewNext.setCompoundDrawablesWithIntrinsicBounds(
            (if (isRtlNext) end else start),
            top,
            (if (isRtlNext) start else end),
            bottom
        )
    }

    var buttonProgressSize: Int
        get() = pwSpinner.circleRadius
        set(value) {
            pwSpinner.circleRadius = value
            // The bar width follows as a quarter of the radius, at least 1; e.g. 48 gives 12, and
            // 3 gives 0, which is raised to 1.
            pwSpinner.barWidth = (value / 4).coerceAtLeast(1)
        }

    /**
     * Copies XML attributes onto the children and sets up the outline and animations; runs once
     * from each constructor.
     */
    private fun init(attrs: AttributeSet?) {

        // ViewGroups default to not drawing and may go straight to dispatchDraw, which is empty
        // here, so without this the custom draw with its clip would be skipped.
        setWillNotDraw(false)

        // Adds the layout's children to this view; viewBinding and everything built on it depend
        // on this call.
        View.inflate(context, R.layout.widget_loading_button, this)

        // Attributes a layout leaves out come from the widget's own style.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, R.style.Widget_LoadingButton)
        try {
            // A background the superclass already set from the layout wins; the attribute resolved
            // through the widget style is only a fallback.
            if (background == null) background = typedArray.getDrawable(R.styleable.LoadingButton_android_background)

            // setCurrentText puts the label in place without animating.
            textSwitcher.setCurrentText(typedArray.getString(R.styleable.LoadingButton_android_text))

            // These casts have no safe check, so the inflated switcher must hold TextViews; every
            // text attribute below is written to both views.
            val textViewCurrent = textSwitcher.currentView as TextView
            val textViewNext = textSwitcher.nextView as TextView

            if (typedArray.hasValue(R.styleable.LoadingButton_lb_text_appearance)) {
                val styleId =
                    typedArray.getResourceId(R.styleable.LoadingButton_lb_text_appearance, 0)
                TextViewCompat.setTextAppearance(textViewCurrent, styleId)
                TextViewCompat.setTextAppearance(textViewNext, styleId)
            }

            if (typedArray.hasValue(R.styleable.LoadingButton_android_singleLine)) {
                textViewCurrent.isSingleLine =
                    typedArray.getBoolean(R.styleable.LoadingButton_android_singleLine, true)
                textViewNext.isSingleLine =
                    typedArray.getBoolean(R.styleable.LoadingButton_android_singleLine, true)
            }
            if (typedArray.hasValue(R.styleable.LoadingButton_android_maxLines)) {
                textViewCurrent.maxLines =
                    typedArray.getInt(R.styleable.LoadingButton_android_maxLines, textViewCurrent.maxLines)
                textViewNext.maxLines =
                    typedArray.getInt(R.styleable.LoadingButton_android_maxLines, textViewNext.maxLines)
            }
            if (typedArray.hasValue(R.styleable.LoadingButton_android_ellipsize)) {
                val ellipsizes = TextUtils.TruncateAt.values()
                // One is subtracted and the result clamped at zero, and an index past the enum
                // falls back to MIDDLE; e.g. 3 gives index 2, TruncateAt.values()[2]. The result
                // goes through the ellipsize property, whose setter updates every text view.
                val index = (typedArray.getInt(R.styleable.LoadingButton_android_ellipsize, 0) - 1).coerceAtLeast(0)
                ellipsize = if (index in ellipsizes.indices) ellipsizes[index] else TextUtils.TruncateAt.MIDDLE
            }

            // getDimension returns pixels, and toInt truncates, e.g. 47.6 becomes 47.
            if (typedArray.hasValue(R.styleable.LoadingButton_android_minHeight)) {
                textViewCurrent.minHeight = typedArray.getDimension(
                    R.styleable.LoadingButton_android_minHeight,
                    textViewCurrent.minHeight.toFloat()
                ).toInt()
                textViewNext.minHeight = typedArray.getDimension(
                    R.styleable.LoadingButton_android_minHeight,
                    textViewNext.minHeight.toFloat()
                ).toInt()
            }
            if (typedArray.hasValue(R.styleable.LoadingButton_android_minWidth)) {
                textViewCurrent.minWidth = typedArray.getDimension(
                    R.styleable.LoadingButton_android_minWidth,
                    textViewCurrent.minWidth.toFloat()
                ).toInt()
                textViewNext.minWidth = typedArray.getDimension(
                    R.styleable.LoadingButton_android_minWidth,
                    textViewNext.minWidth.toFloat()
                ).toInt()
            }

            // The text colour is always set, falling back to txt_inverse when the layout gives
            // none.
            textViewCurrent.setTextColor(
                typedArray.getColor(
                    R.styleable.LoadingButton_android_textColor,
                    ContextCompat.getColor(context, R.color.txt_inverse)
                )
            )
            textViewNext.setTextColor(
                typedArray.getColor(
                    R.styleable.LoadingButton_android_textColor,
                    ContextCompat.getColor(context, R.color.txt_inverse)
                )
            )

            // Goes through textSizePx, which applies the pixel size to every child of the
            // switcher.
            if (typedArray.hasValue(R.styleable.LoadingButton_android_textSize))
                textSizePx =
                    typedArray.getDimension(R.styleable.LoadingButton_android_textSize, textViewCurrent.textSize)

            if (typedArray.hasValue(R.styleable.LoadingButton_lb_text_gravity)) {
                textViewCurrent.gravity =
                    typedArray.getInt(R.styleable.LoadingButton_lb_text_gravity, textViewCurrent.gravity)
                textViewNext.gravity =
                    typedArray.getInt(R.styleable.LoadingButton_lb_text_gravity, textViewNext.gravity)
            }
            // The cast relies on the spinner having FrameLayout.LayoutParams, which ViewSwitcher,
            // as a FrameLayout, gives its children; reassigning the params makes the new gravity
            // take effect.
            if (typedArray.hasValue(R.styleable.LoadingButton_lb_spinner_gravity)) {
                val spinnerLayoutParams = pwSpinner.layoutParams as FrameLayout.LayoutParams
                spinnerLayoutParams.gravity =
                    typedArray.getInt(R.styleable.LoadingButton_lb_spinner_gravity, Gravity.CENTER)
                pwSpinner.layoutParams = spinnerLayoutParams
            }
            // drawableStart and drawableEnd take precedence; drawableLeft and drawableRight are
            // used only where the Start or End one is missing.
            val drawableStart = typedArray.getDrawable(R.styleable.LoadingButton_android_drawableLeft)
            val drawableStartVector = typedArray.getDrawable(R.styleable.LoadingButton_android_drawableStart)
            val drawableEnd = typedArray.getDrawable(R.styleable.LoadingButton_android_drawableRight)
            val drawableEndVector = typedArray.getDrawable(R.styleable.LoadingButton_android_drawableEnd)
            val drawableTop = typedArray.getDrawable(R.styleable.LoadingButton_android_drawableTop)
            val drawableBottom = typedArray.getDrawable(R.styleable.LoadingButton_android_drawableBottom)
            val drawableTint = typedArray.getColorStateList(R.styleable.LoadingButton_lb_drawable_tint)

            textViewCurrent.compoundDrawablePadding = typedArray.getDimension(
                R.styleable.LoadingButton_android_drawablePadding,
                textViewCurrent.compoundDrawablePadding.toFloat()
            ).toInt()
            textViewNext.compoundDrawablePadding = typedArray.getDimension(
                R.styleable.LoadingButton_android_drawablePadding,
                textViewNext.compoundDrawablePadding.toFloat()
            ).toInt()

            val isRtlCurrent = textViewCurrent.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val isRtlNext = textViewNext.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // In a right-to-left view the End drawable goes on the left, and the Start one on the
            // right, each falling back to drawableLeft or drawableRight respectively.
            textViewCurrent.setCompoundDrawablesWithIntrinsicBounds(
                (if (isRtlCurrent) drawableEndVector else drawableStartVector)
                    ?: drawableStart,
                drawableTop,
                (if (isRtlCurrent) drawableStartVector else drawableEndVector) ?: drawableEnd,
                drawableBottom
            )
            textViewNext.setCompoundDrawablesWithIntrinsicBounds(
                (if (isRtlNext) drawableEndVector else drawableStartVector) ?: drawableStart,
                drawableTop,
                (if (isRtlNext) drawableStartVector else drawableEndVector) ?: drawableEnd,
                drawableBottom
            )

            // A tint is applied only when the layout sets one; otherwise the drawables keep their
            // own colours.
            if (drawableTint != null) {

                TextViewCompat.setCompoundDrawableTintList(textViewCurrent, drawableTint)
                TextViewCompat.setCompoundDrawableTintList(textViewNext, drawableTint)
            }

            // Without lb_progress_color the bar uses the same txt_inverse colour as the default
            // text.
            if (typedArray.hasValue(R.styleable.LoadingButton_lb_progress_color)) {
                pwSpinner.barColor =
                    typedArray.getColor(R.styleable.LoadingButton_lb_progress_color, Color.TRANSPARENT)
            } else
                pwSpinner.barColor = ContextCompat.getColor(context, R.color.txt_inverse)

            // Goes through buttonProgressSize, so the bar width is derived from the size as well.
            if (typedArray.hasValue(R.styleable.LoadingButton_lb_progress_size))
                buttonProgressSize = typedArray.getDimension(
                    R.styleable.LoadingButton_lb_progress_size,
                    pwSpinner.circleRadius.toFloat()
                ).toInt()


            // Read before the radius; cornerRadius's setter re-runs cornersFlag, so the final
            // radii use both values.
            cornersFlag = typedArray.getInt(R.styleable.LoadingButton_lb_corners, CornerFlag.ALL)
            if (typedArray.hasValue(R.styleable.LoadingButton_lb_corners_radius))
                cornerRadius = typedArray.getDimension(
                    R.styleable.LoadingButton_lb_corners_radius,
                    resources.getDimension(R.dimen.corner_4)
                )

            if (typedArray.hasValue(R.styleable.LoadingButton_lb_text_width_wrap_content))
                isTextWidthWrapContent = typedArray.getBoolean(
                    R.styleable.LoadingButton_lb_text_width_wrap_content,
                    isTextWidthWrapContent
                )

            outlineAlpha = typedArray.getFloat(R.styleable.LoadingButton_lb_outline_alpha, outlineAlpha)

            // If the layout asks for loading, this switches to the spinner and starts it at once.
            isLoading = typedArray.getBoolean(R.styleable.LoadingButton_lb_is_loading, isLoading)

        } finally {
            typedArray.recycle()
        }

        // The myOutlineProvider getter builds a new provider on each read, so it is read only once
        // here; the provider reads cornerRadius and eraserPath each time an outline is requested.
        outlineProvider = myOutlineProvider

        // The layout editor gets placeholder text so an empty button is still visible.
        if (isInEditMode && (textSwitcher.currentView as TextView).text.isNullOrEmpty())
            setText("Button")

        // Default animations apply only when the superclass attributes gave none, and never in the
        // layout editor.
        if (inAnimation == null && !isInEditMode)
            setInAnimation(AnimationUtils.loadAnimation(context, R.anim.btn_widget_in))

        if (outAnimation == null && !isInEditMode)
            setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.btn_widget_out))

    }

    /**
     * [innerClickListener] - клик устанавливаемый напрямую через [setOnClickListener]<br></br>
     * [onLoadingButtonClickListener] - клик устанавливаемый через [LoadingButton.OnLoadingButtonClickListener]
     */
    private var innerClickListener: OnClickListener? = null

    /**
     * The same instance is posted in the isLoading setter and removed there, which is what lets
     * removeCallbacks cancel a pending stop.
     */
    private val stopSpinRunnable by lazy {
        Runnable {
            pwSpinner.stopSpinning()
        }
    }

    /**
     * Taps are routed to onClick only when some listener exists and the button is either idle or
     * clickable while loading; isClickable is set afterwards because passing a non-null listener
     * also makes a view clickable. E.g. loading with isClickableOnLoading false gives a null
     * listener and isClickable false; idle with no listeners gives null but isClickable true.
     */
    private fun invalidateButtonClickable() {
        super.setOnClickListener(if ((isLoading && !isClickableOnLoading) || (onLoadingButtonClickListener == null && innerClickListener == null)) null else this)
        isClickable = !isLoading || isClickableOnLoading
    }


    /**
     * The listener is stored, not handed to the superclass, so onClick can call it alongside the
     * loading-aware listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        innerClickListener = l

        invalidateButtonClickable()
    }

    /**
     * Copies ellipsize to every text view of the switcher.
     */
    private fun invalidateEllipsize() {
        for (i in 0 until textSwitcher.childCount) {
            val textView = textSwitcher.getChildAt(i) as TextView
            textView.ellipsize = ellipsize

            // A marquee only scrolls while its TextView is selected; -1 repeats it without end,
            // and the fading edge softens the clipped text ends.
            if (ellipsize == TextUtils.TruncateAt.MARQUEE) {
                textView.isSelected = true
                textView.isHorizontalFadingEdgeEnabled = true
                textView.marqueeRepeatLimit = -1

                textView.setFadingEdgeLength(
                    resources
                        .getDimension(R.dimen.offset_8).roundToInt()
                )
            }

        }
    }

    /**
     * In the layout editor, state list animators, switch animations and outline providers are
     * forced to null, keeping the preview static; elsewhere they pass through unchanged.
     */
    override fun setStateListAnimator(stateListAnimator: StateListAnimator?) {
        if (isInEditMode) super.setStateListAnimator(null) else super.setStateListAnimator(stateListAnimator)
    }

    override fun setInAnimation(inAnimation: Animation?) {
        if (isInEditMode) super.setInAnimation(null) else super.setInAnimation(inAnimation)
    }

    override fun setOutAnimation(inAnimation: Animation?) {
        if (isInEditMode) super.setOutAnimation(null) else super.setOutAnimation(inAnimation)
    }

    /**
     * The alpha given to the outline in getOutline; changing it requests the outline again.
     */
    var outlineAlpha = 1.0f
        set(value) {
            field = value
            invalidateOutline()
        }

    override fun setOutlineProvider(provider: ViewOutlineProvider?) {
        if (isInEditMode) super.setOutlineProvider(null) else super.setOutlineProvider(provider)
    }

    private val myOutlineProvider: ViewOutlineProvider
        get() = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // With no radius or an empty path, the outline is left as the framework passed it
                // in.
                if (cornerRadius != 0f && !eraserPath.isEmpty) {
                    // From API 30 (R), setPath accepts any path; earlier versions only offer
                    // setConvexPath, which the rounded rectangle built in onSizeChanged satisfies.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        outline.setPath(eraserPath)
                    else
                        outline.setConvexPath(eraserPath)

                    outline.alpha = outlineAlpha
                }
            }
        }

    /**
     * The initializer does not run the setter, so the text views keep their own ellipsize until
     * init or a caller assigns this property.
     */
    var ellipsize: TextUtils.TruncateAt? = TextUtils.TruncateAt.END
        set(value) {
            field = value

            invalidateEllipsize()
        }


    /**
     * Sets the gravity on both text views so the next animated text change keeps it.
     */
    fun setTextGravity(gravity: Int) {
        val textViewCurrent = textSwitcher.currentView as TextView
        textViewCurrent.gravity = gravity
        val textViewNext = textSwitcher.nextView as TextView
        textViewNext.gravity = gravity
        textSwitcher.requestLayout()
    }

    /**
     * Null when the current child is not a TextView.
     */
    fun getText() = (textSwitcher.currentView as? TextView)?.text

    fun setText(@StringRes textId: Int, animate: Boolean = true) {
        setText(resources.getString(textId), animate)
    }

    /**
     * Animated: the switcher shows the text on its other view using the in and out animations. Not
     * animated: the current view's text is replaced in place and laid out again.
     */
    fun setText(text: CharSequence, animate: Boolean = true) {
        if (animate)
            textSwitcher.setText(text)
        else {
            textSwitcher.setCurrentText(text)
            textSwitcher.currentView?.requestLayout()
        }
    }


    /**
     * Both views get the colour so it survives the next animated text change.
     */
    fun setTextColor(@ColorInt newColor: Int) {
        (textSwitcher.currentView as? TextView)?.setTextColor(newColor)
        (textSwitcher.nextView as? TextView)?.setTextColor(newColor)
        textSwitcher.requestLayout()
    }

    /**
     * Read from the current view in pixels and written to every child as COMPLEX_UNIT_PX, so a
     * value read back can be set again unchanged.
     */
    var textSizePx: Float
        get() {
            val textView = textSwitcher.currentView as TextView
            return textView.textSize
        }
        set(size) {
            for (i in 0 until textSwitcher.childCount) {
                val textView = textSwitcher.getChildAt(i) as TextView
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
        }

    /**
     * boundsF is the full view rectangle that eraserPath is built from; it is reused on each size
     * change rather than allocated again.
     */
    private val boundsF = RectF()

    private val bounds = Rect()
    /**
     * The clip and outline path: empty when no corner is rounded, otherwise a rounded rectangle of
     * the view's size.
     */
    private val eraserPath = Path()
    /**
     * Eight entries, an x and y radius per corner; the initializer copies cornerRadius, which is 0
     * at that point, and cornersFlag's setter fills in the real values later.
     */
    private val cornersRadii = FloatArray(8) { cornerRadius }

    /**
     * Only taps on this view count; the plain listener runs first, then exactly one loading-button
     * callback depending on isLoading.
     */
    override fun onClick(v: View?) {
        if (v != this) return

        innerClickListener?.onClick(v)
        if (isLoading) onLoadingButtonClickListener?.onLoadingButtonSpinnerClick(this)
        else onLoadingButtonClickListener?.onLoadingButtonClick(this)
        // Haptic feedback is requested after the callbacks, with flags that combineFlags builds
        // from FLAG_IGNORE_VIEW_SETTING.
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, combineFlags(HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING))

    }

    /**
     * Also called directly from cornersFlag's setter with the current size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        boundsF.set(0f, 0f, w.toFloat(), h.toFloat())
        bounds.set(0, 0, w, h)

        when {
            // rewind clears the path but keeps its memory; e.g. 200 by 48 px with all radii at 8
            // gives a 200x48 rounded rectangle with 8 px corners. When every radius is 0 the path
            // is reset to empty, which turns off clipping in draw and the outline in getOutline.
            cornersRadii.any { it > 0f } -> {

                eraserPath.apply {
                    rewind()
                    addRoundRect(boundsF, cornersRadii, Path.Direction.CW)
                    close()
                }

            }
            else -> eraserPath.reset()
        }
    }

    /**
     * onDraw and dispatchDraw are overridden to do nothing, so super.draw paints the background
     * and the rest of View.draw without children, and the explicit super.dispatchDraw then paints
     * the children on top; with a non-empty path, both happen inside the clip.
     */
    override fun draw(canvas: Canvas) {
        when {
            !eraserPath.isEmpty -> {
                if (canvas != null) {
                    val save = canvas.save()
                    try {
                        canvas.clipPath(eraserPath)
                        super.draw(canvas)
                        super.dispatchDraw(canvas)
                    } finally {
                        // restoreToCount runs in finally so the clip is taken off the canvas even
                        // if drawing throws.
                        canvas.restoreToCount(save)
                    }
                }
            }
            else -> {
                super.draw(canvas)
                super.dispatchDraw(canvas)
            }
        }

    }

    /**
     * Empty so super.draw paints no content and no children of its own; draw calls
     * super.dispatchDraw itself.
     */
    override fun onDraw(canvas: Canvas) {}

    override fun dispatchDraw(canvas: Canvas) {}

    /**
     * Brings the background's state in line with the view and skips any transition, so a
     * reattached button shows its current state at once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshDrawableState()
        jumpDrawablesToCurrentState()
    }

    /**
     * Only this view's own state is saved and restored; the children, which carry the same ids in
     * every LoadingButton, are captured through onSaveInstanceState instead, so two buttons on one
     * screen don't overwrite each other's child state.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) =
        dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) =
        dispatchThawSelfOnly(container)

    /**
     * isClickableOnLoading is restored before isLoading so the tap route computed when loading
     * switches already uses the restored value.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))

            // Only the current text view's state was saved, and it is applied to both text views.
            val textState = state.getParcelable<Parcelable>(EXTRA_KEY_TEXT_STATE)
            val textViewCurrent = textSwitcher.currentView as TextView
            textViewCurrent.onRestoreInstanceState(textState)
            val textViewNext = textSwitcher.nextView as TextView
            textViewNext.onRestoreInstanceState(textState)

            val spinnerState = state.getParcelable<Parcelable>(EXTRA_KEY_SPINNER_STATE)
            if (spinnerState != null)
                pwSpinner.onRestoreInstanceState(spinnerState)

            isClickableOnLoading =
                state.getBoolean(EXTRA_KEY_IS_CLICKABLE_ON_LOADING, isClickableOnLoading)
            // Turns off the first-view animation before isLoading may switch the shown child.
            setAnimateFirstView(false)
            // Defaults to false when the key is missing.
            isLoading = state.getBoolean(EXTRA_KEY_IS_LOADING_SHOWN, false)

            isTextWidthWrapContent =
                state.getBoolean(EXTRA_KEY_IS_TEXT_WIDTH_WRAP_CONTENT, isTextWidthWrapContent)

            return
        }
        // Any other state, such as one saved by the superclass alone, is passed up unchanged.
        super.onRestoreInstanceState(state)
    }

    /**
     * Only the current text view's state goes in; a null state from super or a child is stored as
     * a null value under its key.
     */
    override fun onSaveInstanceState(): Parcelable? =
        bundleOf(
            EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
            EXTRA_KEY_TEXT_STATE to (textSwitcher.currentView as TextView).onSaveInstanceState(),
            EXTRA_KEY_SPINNER_STATE to pwSpinner.onSaveInstanceState(),
            EXTRA_KEY_IS_LOADING_SHOWN to isLoading,
            EXTRA_KEY_IS_CLICKABLE_ON_LOADING to isClickableOnLoading,
            EXTRA_KEY_IS_TEXT_WIDTH_WRAP_CONTENT to isTextWidthWrapContent,
        )
}
