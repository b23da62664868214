/*
 * A ViewSwitcher that holds a loading button and a counter, and switches between them by the
 * counter value. Its public properties forward reads and writes to those two children, reached
 * through the view binding. The view keeps only a few values of its own: two auto-size flags, the
 * outer listener, the outer interceptor and the showCounterAdapter rule. init inflates the layout,
 * connects the inner listener and interceptor to the counter, then applies the XML attributes.
 * Each counter change passes through innerOnValueChangeListener, which chooses the child to show
 * before it tells the outer listener, and onMeasure can later size the counter buttons from the
 * layout height.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ViewSwitcher
import androidx.annotation.DrawableRes
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetAddToCartCounterViewBinding
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.widget.custom.CounterView.CounterViewTextAdapter
import io.devlight.core.platform.widget.custom.CounterView.CounterViewValueInterceptor
import io.devlight.core.platform.widget.custom.CounterView.OnCounterViewValueChangeListener

class AddToCartCounterView : ViewSwitcher {
    /**
     * The binding is created lazily on first use, which happens in init after inflate, so bind can
     * find the inflated children.
     */
    internal val viewBinding by lazy {
        WidgetAddToCartCounterViewBinding.bind(this)
    }

    val loadingButton by lazy { viewBinding.atccvBtn }
    val counterView by lazy { viewBinding.atccvCounter }

    val upButton by lazy { counterView.upButton }
    val downButton by lazy { counterView.downButton }

    /**
     * Both constructors run the same init, with no attributes in code-only creation, so every XML
     * default below then stays as the children set it.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }


    var buttonProgressSizePx: Int
        get() = loadingButton.buttonProgressSize
        set(value) {
            loadingButton.buttonProgressSize = value
        }


    var buttonTextSizePx: Float
        get() = loadingButton.textSizePx
        set(value) {
            loadingButton.textSizePx = value
        }


    var buttonText: CharSequence?
        get() = loadingButton.getText()
        set(value) {
            // A null text is turned into a non-null value by getNonNull; the attached flag is
            // false whenever this runs from init during XML inflation.
            loadingButton.setText(value.getNonNull(), isAttachedToWindow)
        }


    var buttonCornerRadius: Float
        get() = loadingButton.cornerRadius
        set(value) {
            loadingButton.cornerRadius = value
        }


    var minValue: Int
        get() = counterView.minValue
        set(value) {
            counterView.minValue = value
        }

    var isLoading: Boolean
        get() = loadingButton.isLoading
        set(value) {
            loadingButton.isLoading = value
        }

    var maxValue: Int
        get() = counterView.maxValue
        set(value) {
            counterView.maxValue = value
        }

    val previousValue get() = counterView.previousValue

    var value: Int
        get() = counterView.value
        set(value) {
            counterView.value = value
        }

    /**
     * Unlike assigning value, this lets the caller choose whether to animate, with animation on by
     * default.
     */
    fun setValue(value: Int, animate: Boolean = true) {
        counterView.setValue(value, animate)
    }

    var downButtonCornerRadius: Float
        get() = counterView.downButtonCornerRadius
        set(value) {
            counterView.downButtonCornerRadius = value
        }

    var upButtonCornerRadius: Float
        get() = counterView.upButtonCornerRadius
        set(value) {
            counterView.upButtonCornerRadius = value
        }

    var counterTextSizePx: Float
        get() = counterView.textSizePx
        set(value) {
            counterView.textSizePx = value
        }

    /**
     * These flags are true only when init finds no size attribute for that button, and onMeasure
     * then copies the layout height into the size; the explicit size setters clear them.
     */
    private var isButtonDownAutoSizeEnabled = false
    private var isButtonUpAutoSizeEnabled = false

    var downButtonSize: Int
        get() = counterView.downButtonSize
        set(value) {
            isButtonDownAutoSizeEnabled = false
            counterView.downButtonSize = value
        }

    var upButtonSize: Int
        get() = counterView.upButtonSize
        set(value) {
            isButtonUpAutoSizeEnabled = false
            counterView.upButtonSize = value
        }


    /**
     * Gives Java callers a setter named setCounterTextAdapter, so the property setter below is
     * renamed with JvmName to avoid two methods with the same JVM signature.
     */
    fun setCounterTextAdapter(value: CounterViewTextAdapter) {
        counterTextAdapter = value
    }

    var counterTextAdapter: CounterViewTextAdapter
        get() = counterView.textAdapter
        @JvmName("assignCounterTextAdapter") set(value) {
            counterView.textAdapter = value
        }

    private fun init(attrs: AttributeSet?) {
        val context = context
        // ViewGroups skip their own drawing by default; this turns drawing on for the switcher.
        setWillNotDraw(false)
        inflate(context, R.layout.widget_add_to_cart_counter_view, this)
        // Together with clipToPadding these let children draw past the switcher's bounds and
        // padding.
        clipChildren = false
        clipToPadding = false

        // The inner listener and interceptor are attached before any attribute is applied, so a
        // change caused by the value attribute below already reaches them and picks the shown
        // child.
        counterView.onValueChangeListener = innerOnValueChangeListener
        counterView.valueInterceptor = innerValueInterceptor

        val array = context.obtainStyledAttributes(attrs, R.styleable.AddToCartCounterView)
        // Any exception while reading attributes is swallowed, so recycle below still runs; the
        // attributes after the failing one are then not applied.
        runCatching {
            /**
             * Initialize LoadingButton Section
             */

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_btn_background)) {
                loadingButton.background =
                    array.getDrawable(R.styleable.AddToCartCounterView_atccv_btn_background)
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_btn_text)) {
                buttonText = array.getString(R.styleable.AddToCartCounterView_atccv_btn_text)
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_btn_text_size)) {
                // Each attribute is applied only when present, so the current value passed as the
                // default keeps the child's own setting otherwise.
                buttonTextSizePx = array.getDimension(
                    R.styleable.AddToCartCounterView_atccv_btn_text_size,
                    buttonTextSizePx
                )
            }
            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_btn_progress_size)) {
                // getDimensionPixelOffset truncates the dimension to whole pixels, for example
                // 12.7px becomes 12.
                buttonProgressSizePx = array.getDimensionPixelOffset(
                    R.styleable.AddToCartCounterView_atccv_btn_progress_size,
                    buttonProgressSizePx
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_btn_drawable_start)) {
                setBtnTextDrawables(
                    start = array.getDrawable(
                        R.styleable.AddToCartCounterView_atccv_btn_drawable_start
                    )
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_btn_drawable_end)) {
                setBtnTextDrawables(
                    end = array.getDrawable(
                        R.styleable.AddToCartCounterView_atccv_btn_drawable_end
                    )
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_btn_corner_radius)) {
                buttonCornerRadius = array.getDimension(
                    R.styleable.AddToCartCounterView_atccv_btn_corner_radius,
                    buttonCornerRadius
                )
            }


            /**
             * Initialize CounterView Section
             */

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_min_value)) {
                // Minimum and maximum are set before the initial value, so the value is assigned
                // against the bounds from XML.
                minValue = array.getInt(
                    R.styleable.AddToCartCounterView_atccv_counter_min_value,
                    minValue
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_max_value)) {
                maxValue = array.getInt(
                    R.styleable.AddToCartCounterView_atccv_counter_max_value,
                    maxValue
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_value)) {
                // The starting value is applied without animation.
                setValue(
                    array.getInt(R.styleable.AddToCartCounterView_atccv_counter_value, value),
                    false
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_btn_down_src)) {
                // The fallback icon is only a default for getResourceId, since this branch runs
                // only when the attribute exists.
                setDownButtonImageResource(
                    array.getResourceId(
                        R.styleable.AddToCartCounterView_atccv_counter_btn_down_src,
                        R.drawable.ic_minus
                    )
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_btn_up_src)) {
                setUpButtonImageResource(
                    array.getResourceId(
                        R.styleable.AddToCartCounterView_atccv_counter_btn_up_src,
                        R.drawable.ic_plus
                    )
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_btn_down_corner_radius)) {
                downButtonCornerRadius = array.getDimension(
                    R.styleable.AddToCartCounterView_atccv_counter_btn_down_corner_radius,
                    downButtonCornerRadius
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_btn_up_corner_radius)) {
                upButtonCornerRadius = array.getDimension(
                    R.styleable.AddToCartCounterView_atccv_counter_btn_up_corner_radius,
                    upButtonCornerRadius
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_text_size)) {
                counterTextSizePx = array.getDimension(
                    R.styleable.AddToCartCounterView_atccv_counter_text_size,
                    counterTextSizePx
                )
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_btn_down_size)) {
                // The size goes through the property setter, which also clears the auto-size flag
                // for this button.
                downButtonSize = array.getDimension(
                    R.styleable.AddToCartCounterView_atccv_counter_btn_down_size,
                    -2f
                ).toInt()
            } else {
                // No explicit size was given, so onMeasure will size this button from the layout
                // height.
                isButtonDownAutoSizeEnabled = true
            }

            if (array.hasValue(R.styleable.AddToCartCounterView_atccv_counter_btn_up_size)) {
                upButtonSize = array.getDimension(
                    R.styleable.AddToCartCounterView_atccv_counter_btn_up_size,
                    -2f
                ).toInt()
            } else {
                isButtonUpAutoSizeEnabled = true
            }

        }
        // Runs after runCatching whatever the outcome, returning the typed array.
        array.recycle()
    }

    /**
     * Since both overloads give every parameter a null default, a call with no arguments or only
     * null literals is ambiguous, and callers must pass typed values or named arguments.
     */
    fun setBtnTextDrawables(
        @DrawableRes startDrawableResId: Int? = null,
        @DrawableRes topDrawableResId: Int? = null,
        @DrawableRes endDrawableResId: Int? = null,
        @DrawableRes bottomDrawableResId: Int? = null,
    ) = loadingButton.setTextDrawables(
        startDrawableResId,
        topDrawableResId,
        endDrawableResId,
        bottomDrawableResId
    )

    fun setBtnTextDrawables(
        start: Drawable? = null,
        top: Drawable? = null,
        end: Drawable? = null,
        bottom: Drawable? = null,
    ) = loadingButton.setTextDrawables(start, top, end, bottom)


    /**
     * Gets this view as the source, not the inner counter.
     */
    var onValueChangeListener: OnCounterViewValueChangeListener? = null

    /**
     * Example with the default rule: 0 to 1 gives showCounterAdapter(1) true and asks for child 1,
     * and 1 to 0 asks for child 0, before the outer listener hears of the change.
     */
    private val innerOnValueChangeListener = OnCounterViewValueChangeListener { _, value ->
        showDisplayChildIfNeeded(if (showCounterAdapter(value)) 1 else 0)

        onValueChangeListener?.onCounterViewValueChanged(this, value)
    }

    var valueInterceptor: CounterViewValueInterceptor? = null

    /**
     * Forwards with this view as the source; with no outer interceptor set it returns false.
     */
    private val innerValueInterceptor =
        CounterViewValueInterceptor { _, previousValue, newValue ->
            valueInterceptor?.onInterceptCounterViewValue(this, previousValue, newValue) ?: false
        }

    fun setDownButtonImageResource(@DrawableRes res: Int) =
        counterView.setDownButtonImageResource(res)

    fun setUpButtonImageResource(@DrawableRes res: Int) = counterView.setUpButtonImageResource(res)

    /**
     * Decides which child shows for a value; by default any nonzero value, negatives included,
     * shows child 1. Changing it takes effect on the next value change or reset.
     */
    var showCounterAdapter: (currentValue: Int) -> Boolean = { value -> value != 0 }

    /**
     * Measuring is done by super first; the button sizes set here come from the layout params, not
     * from the measured height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Without layout params the flags stay set and a later measure pass tries again.
        val lp = layoutParams ?: return

        // Assigning through the property clears the flag, so the height is copied on the first
        // measure that has layout params and not again. A wrap_content or match_parent height
        // copies the negative constant, for example -2.
        if (isButtonDownAutoSizeEnabled)
            downButtonSize = lp.height

        if (isButtonUpAutoSizeEnabled)
            upButtonSize = lp.height
    }

    /**
     * ViewSwitcher.reset hides both children, so the child matching the current value is made
     * visible again here.
     */
    override fun reset() {
        super.reset()
        val indexToDisplay = if (showCounterAdapter(value)) 1 else 0 // 1 -> counterView | 0 -> loadingBtn
        getChildAt(indexToDisplay).visibility = View.VISIBLE
    }
}
