/*
 * Draws a fixed row of digit containers over an EditText, one character per container, each with
 * an optional animated underline called a baseline and an optional blinking cursor. Text edits
 * reach the TextWatcher, which gives each InputFractionInfo a new symbol and recomputes which
 * BaselineInfo is active. onDraw reads their animation fractions, draws the frame, then calls
 * update() on each and invalidates again while any is still moving, so animations advance one
 * frame per draw. onMeasure sets the content bounds and per-container width that onDraw relies on.
 * A main-looper Handler reposts a runnable that flips the cursor blink state, and focus changes
 * start or stop it.
 */
package io.devlight.core.platform.widget.custom.input.sms

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import com.google.android.material.animation.AnimationUtils
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.R
import io.devlight.core.platform.extension.absHeight
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.widget.custom.input.EditText
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max

/**
 * The view is its own focus and click listener, so its cursor and baseline logic runs first and
 * then the call is passed to the listener supplied from outside.
 */
class SmsInputEditText : EditText, View.OnFocusChangeListener, View.OnClickListener {

    /**
     * The three constructors run the same setup body; the order matters because the info lists
     * must exist before init() runs attribute setters such as inputCount, which resize those
     * lists.
     */
    constructor(context: Context) : super(context) {
        // Starting value for the cursor's vertical centre; onMeasure replaces it with the measured
        // height of the digit sample.
        sampleTextMeasuredHeight = lineHeight.toFloat()
        // Posting to the main looper keeps blink toggles on the UI thread, where invalidate() is
        // allowed.
        cursorHandler = Handler(Looper.getMainLooper())
        // The runnable flips the blink state and reposts itself, so once posted it keeps blinking
        // until removeCallbacks is called on focus loss, on detach or when shouldShowCursor turns
        // false.
        cursorHyphenationToggleRunnable = object : Runnable {
            override fun run() {
                shouldDrawCursor = !shouldDrawCursor
                cursorHandler.postDelayed(this, cursorHyphenationFrequency)
            }
        }
        inputInfoList = List(inputCount) { InputFractionInfo() } // Init with default values
        // Baselines take their position index here; InputFractionInfo has no index and is matched
        // to text by list position.
        baselineInfoList = List(inputCount) { index -> BaselineInfo().apply { this.index = index } }
        baselinePaint.apply {
            style = Paint.Style.STROKE
            color = currentHintTextColor
            strokeWidth = inactiveBaselineHeight
        }
        // Copies the text paint so empty-slot symbols keep its typeface and size but use the hint
        // colour; onDraw refreshes both colours on each frame.
        hintPaint = Paint(paint).apply { color = currentHintTextColor }
        cursorPaint.apply {
            style = Paint.Style.FILL
            color = cursorColor
        }
        // Cursor width 2 dp and offset 1 dp converted to pixels with the screen density; the
        // cursorWidth setter also copies the width into the cursor paint's stroke.
        cursorWidth = 2f * resources.displayMetrics.density
        cursorOffset = 1f * resources.displayMetrics.density
        isSingleLine = true
        inputType = InputType.TYPE_CLASS_NUMBER
        // Appends a length limit equal to the container count while keeping existing filters, so
        // the text never has more characters than there are containers.
        filters = filters
            .toMutableList()
            .apply { add(InputFilter.LengthFilter(inputCount)) }
            .toTypedArray()
        // The platform caret is hidden; onDraw paints its own cursor at cursorPosition.
        isCursorVisible = false
        includeFontPadding = false
        // A movement method that ignores keys and touches and forbids arbitrary selection, so the
        // caret cannot be moved inside the text; together with onSelectionChanged, input only
        // grows or shrinks at the end.
        movementMethod = object : MovementMethod {
            override fun initialize(widget: TextView?, text: Spannable?) = Unit
            override fun onKeyDown(widget: TextView?, text: Spannable?, keyCode: Int, event: KeyEvent?) = false
            override fun onKeyUp(widget: TextView?, text: Spannable?, keyCode: Int, event: KeyEvent?) = false
            override fun onKeyOther(view: TextView?, text: Spannable?, event: KeyEvent?) = false
            override fun onTakeFocus(widget: TextView?, text: Spannable?, direction: Int) = Unit
            override fun onTrackballEvent(widget: TextView?, text: Spannable?, event: MotionEvent?) = false
            override fun onTouchEvent(widget: TextView?, text: Spannable?, event: MotionEvent?) = false
            override fun onGenericMotionEvent(widget: TextView?, text: Spannable?, event: MotionEvent?) = false
            override fun canSelectArbitrarily() = false
        }
        // Registers through the superclass because the overridden setOnClickListener below only
        // stores an outer listener to forward to.
        super.setOnFocusChangeListener(this)
        super.setOnClickListener(this)
        addTextChangedListener(object : TextWatcher {
            // Spreads the text over the containers: with 4 containers and text "12", containers 0
            // and 1 get '1' and '2', containers 2 and 3 get emptySymbol.
            override fun afterTextChanged(s: Editable?) {
                val string = s.getNonNullString()
                val newSymbolsCount = string.length
                inputInfoList.forEachIndexed { index, input ->
                    input.newSymbol = string.getOrNull(index) ?: emptySymbol
                    // A detached view draws no frames, so its symbol animations jump straight to
                    // their end state.
                    if (!isAttachedToWindow) input.endAnimation()
                }
                invalidateBaselineInfo(string)
                // Typing restarts the blink: the cursor shows at once and the next toggle waits a
                // full period, so it does not disappear mid-typing.
                if (shouldShowCursor) {
                    if (hasFocus()) {
                        shouldDrawCursor = true
                        cursorHandler.run {
                            removeCallbacks(cursorHyphenationToggleRunnable)
                            postDelayed(cursorHyphenationToggleRunnable, cursorHyphenationFrequency)
                        }
                    }
                }
                // The cursor sits after the last character; when all containers are filled this
                // equals inputCount, which onDraw draws after the last symbol.
                cursorPosition = newSymbolsCount
                invalidate()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                /*no-op*/
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /*no-op*/
            }
        })
        // Makes sure an Editable exists before the first draw and measure read the text.
        if (text == null) setText("")
        // Removes the default EditText background so only the custom baselines are drawn.
        background = null
        init()
    }

    /**
     * Same setup as the context-only constructor, ending with init(attrs) so XML attributes are
     * applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sampleTextMeasuredHeight = lineHeight.toFloat()
        cursorHandler = Handler(Looper.getMainLooper())
        cursorHyphenationToggleRunnable = object : Runnable {
            override fun run() {
                shouldDrawCursor = !shouldDrawCursor
                cursorHandler.postDelayed(this, cursorHyphenationFrequency)
            }
        }
        inputInfoList = List(inputCount) { InputFractionInfo() } // Init with default values
        baselineInfoList = List(inputCount) { index -> BaselineInfo().apply { this.index = index } }
        baselinePaint.apply {
            style = Paint.Style.STROKE
            color = currentHintTextColor
            strokeWidth = inactiveBaselineHeight
        }
        hintPaint = Paint(paint).apply { color = currentHintTextColor }
        cursorPaint.apply {
            style = Paint.Style.FILL
            color = cursorColor
        }
        cursorWidth = 2f * resources.displayMetrics.density
        cursorOffset = 1f * resources.displayMetrics.density
        isSingleLine = true
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = filters
            .toMutableList()
            .apply { add(InputFilter.LengthFilter(inputCount)) }
            .toTypedArray()
        isCursorVisible = false
        includeFontPadding = false
        movementMethod = object : MovementMethod {
            override fun initialize(widget: TextView?, text: Spannable?) = Unit
            override fun onKeyDown(widget: TextView?, text: Spannable?, keyCode: Int, event: KeyEvent?) = false
            override fun onKeyUp(widget: TextView?, text: Spannable?, keyCode: Int, event: KeyEvent?) = false
            override fun onKeyOther(view: TextView?, text: Spannable?, event: KeyEvent?) = false
            override fun onTakeFocus(widget: TextView?, text: Spannable?, direction: Int) = Unit
            override fun onTrackballEvent(widget: TextView?, text: Spannable?, event: MotionEvent?) = false
            override fun onTouchEvent(widget: TextView?, text: Spannable?, event: MotionEvent?) = false
            override fun onGenericMotionEvent(widget: TextView?, text: Spannable?, event: MotionEvent?) = false
            override fun canSelectArbitrarily() = false
        }
        super.setOnFocusChangeListener(this)
        super.setOnClickListener(this)
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val string = s.getNonNullString()
                val newSymbolsCount = string.length
                inputInfoList.forEachIndexed { index, input ->
                    input.newSymbol = string.getOrNull(index) ?: emptySymbol
                    if (!isAttachedToWindow) input.endAnimation()
                }
                invalidateBaselineInfo(string)
                if (shouldShowCursor) {
                    if (hasFocus()) {
                        shouldDrawCursor = true
                        cursorHandler.run {
                            removeCallbacks(cursorHyphenationToggleRunnable)
                            postDelayed(cursorHyphenationToggleRunnable, cursorHyphenationFrequency)
                        }
                    }
                }
                cursorPosition = newSymbolsCount
                invalidate()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                /*no-op*/
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /*no-op*/
            }
        })
        if (text == null) setText("")
        background = null
        init(attrs)
    }

    /**
     * Same setup again with a default style attribute; it also finishes with init(attrs).
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        sampleTextMeasuredHeight = lineHeight.toFloat()
        cursorHandler = Handler(Looper.getMainLooper())
        cursorHyphenationToggleRunnable = object : Runnable {
            override fun run() {
                shouldDrawCursor = !shouldDrawCursor
                cursorHandler.postDelayed(this, cursorHyphenationFrequency)
            }
        }
        inputInfoList = List(inputCount) { InputFractionInfo() } // Init with default values
        baselineInfoList = List(inputCount) { index -> BaselineInfo().apply { this.index = index } }
        baselinePaint.apply {
            style = Paint.Style.STROKE
            color = currentHintTextColor
            strokeWidth = inactiveBaselineHeight
        }
        hintPaint = Paint(paint).apply { color = currentHintTextColor }
        cursorPaint.apply {
            style = Paint.Style.FILL
            color = cursorColor
        }
        cursorWidth = 2f * resources.displayMetrics.density
        cursorOffset = 1f * resources.displayMetrics.density
        isSingleLine = true
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = filters
            .toMutableList()
            .apply { add(InputFilter.LengthFilter(inputCount)) }
            .toTypedArray()
        isCursorVisible = false
        includeFontPadding = false
        movementMethod = object : MovementMethod {
            override fun initialize(widget: TextView?, text: Spannable?) = Unit
            override fun onKeyDown(widget: TextView?, text: Spannable?, keyCode: Int, event: KeyEvent?) = false
            override fun onKeyUp(widget: TextView?, text: Spannable?, keyCode: Int, event: KeyEvent?) = false
            override fun onKeyOther(view: TextView?, text: Spannable?, event: KeyEvent?) = false
            override fun onTakeFocus(widget: TextView?, text: Spannable?, direction: Int) = Unit
            override fun onTrackballEvent(widget: TextView?, text: Spannable?, event: MotionEvent?) = false
            override fun onTouchEvent(widget: TextView?, text: Spannable?, event: MotionEvent?) = false
            override fun onGenericMotionEvent(widget: TextView?, text: Spannable?, event: MotionEvent?) = false
            override fun canSelectArbitrarily() = false
        }
        super.setOnFocusChangeListener(this)
        super.setOnClickListener(this)
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val string = s.getNonNullString()
                val newSymbolsCount = string.length
                inputInfoList.forEachIndexed { index, input ->
                    input.newSymbol = string.getOrNull(index) ?: emptySymbol
                    if (!isAttachedToWindow) input.endAnimation()
                }
                invalidateBaselineInfo(string)
                if (shouldShowCursor) {
                    if (hasFocus()) {
                        shouldDrawCursor = true
                        cursorHandler.run {
                            removeCallbacks(cursorHyphenationToggleRunnable)
                            postDelayed(cursorHyphenationToggleRunnable, cursorHyphenationFrequency)
                        }
                    }
                }
                cursorPosition = newSymbolsCount
                invalidate()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                /*no-op*/
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /*no-op*/
            }
        })
        if (text == null) setText("")
        background = null
        init(attrs)
    }

    /**
     * Baseline info holder which controls baseline `isActive` logic.
     */
    inner class BaselineInfo {

        /**
         * Position of this baseline's container, shown by toString().
         */
        var index: Int = 0
        var isActive: Boolean = false

        /**
         * Current animation fraction value where
         * [0.0f] - fully inactive baseline and
         * [1.0f] - fully active baseline
         */
        var fraction = 0f
            private set

        /**
         * Time of the previous update, or -1 while no animation is running.
         */
        private var lastElapsed = -1L

        /**
         * Jumps to the end state for the current isActive value and clears timing; used while
         * detached, when no frames arrive.
         */
        fun endAnimation() {
            fraction = if (isActive) 1f else 0f
            lastElapsed = -1L
        }

        /**
         * Moves [fraction] towards the current active or inactive state.
         *
         * @return True if [fraction] still needs to be updated.
         */
        fun update(): Boolean {
            // Moves fraction by elapsed time over baselineActivationDuration: active, fraction
            // 0.2, 50 ms since the last frame and 250 ms duration gives 0.2 + 50/250 = 0.4 and
            // returns true; at the target, timing resets so idle time is not counted next time.
            if (isActive && fraction == 1f) return false // Already active
            if (!isActive && fraction == 0f) return false // Already inactive
            val now = System.currentTimeMillis()
            // The first frame of an animation counts as 1 ms, so the value moves straight away
            // instead of taking a zero step.
            if (lastElapsed == -1L) lastElapsed = now - 1
            val offset = (now - lastElapsed) * if (isActive) 1f else -1f
            val progress: Float
            if (isInEditMode || !isAttachedToWindow) {
                // No animation in edit mode or while detached
                progress = 1f
            } else {
                progress = (fraction + offset / baselineActivationDuration).coerceIn(0f, 1f)
            }
            fraction = progress
            val needUpdate = if (isActive) progress < 1f else progress > 0f
            // Keeping the timestamp only while moving makes the next animation start from a fresh
            // first frame.
            lastElapsed = if (needUpdate) now else -1L
            return needUpdate
        }

        override fun toString(): String {
            return "BaselineInfo(index=$index, isActive=$isActive, fraction=$fraction)"
        }
    }

    /**
     * Animation state of a single input symbol.
     *
     * Contains fraction value which indicates its animation state
     * [0.0f] where symbol is [oldSymbol] and
     * [1.0f] where symbol is [newSymbol].
     * When fraction is [1.0f] and [oldSymbol] is null this object is idle and waiting for new
     * [newSymbol] set.
     */
    inner class InputFractionInfo {

        private var lastElapsed = -1L

        /**
         * Only the first displaced symbol becomes oldSymbol: going from empty to '5' and then to
         * '7' before the swap finishes still shrinks the empty symbol, then grows '7'.
         */
        var newSymbol: Char = emptySymbol
            set(value) {
                if (field == value) return
                if (oldSymbol == null) oldSymbol = field // Always set only first char as old
                field = value
                // While detached, clearing a slot drops the old symbol so nothing waits for an
                // animation.
                if (!isAttachedToWindow && field == emptySymbol) {
                    oldSymbol = null
                }
            }

        /**
         * symbolToDraw follows oldSymbol while it is set and newSymbol after it is cleared, so the
         * shrinking phase shows the old character and the growing phase the new one.
         */
        private var oldSymbol: Char? = null
            set(value) {
                if (field == value) return
                field = value
                symbolToDraw = value ?: newSymbol
            }

        var symbolToDraw: Char = emptySymbol
            /**
             * Keeps shouldDrawEmpty in step, which makes onDraw use the hint paint for empty
             * slots.
             */
            private set(value) {
                field = value
                shouldDrawEmpty = field == emptySymbol
            }

        /**
         * Value indicates whether should draw info as [emptySymbol].
         */
        var shouldDrawEmpty: Boolean = symbolToDraw == emptySymbol
            private set

        /**
         * Current animation fraction value where
         * [0.0f] - old symbol when old symbol is not null and
         * [1.0f] - fully new symbol or old is null.
         */
        var fraction = 1f
            private set

        /**
         * Shows the new symbol at full scale; clearing oldSymbol also switches symbolToDraw to
         * newSymbol.
         */
        fun endAnimation() {
            fraction = 1f
            lastElapsed = -1L
            oldSymbol = null
        }

        /**
         * Updates `symbolToDraw` and `fraction` of symbol.
         *
         * @return True if [fraction] still needs to be updated.
         */
        fun update(): Boolean {
            // Two phases: while oldSymbol is set, fraction falls and shrinks the old character; on
            // reaching 0 the old one is dropped and fraction rises back to 1 with the new one.
            // With 250 ms and 100 ms frames: 1, 0.6, 0.2, 0, then 0.4, 0.8, 1.
            if (fraction == 1f && oldSymbol == null) return false
            val now = System.currentTimeMillis()
            if (lastElapsed == -1L) lastElapsed = now - 1
            val offset: Float
            // A whitespace empty symbol has nothing visible to shrink, so the falling phase ends
            // on the first frame.
            if ((oldSymbol == emptySymbol) && emptySymbol.isWhitespace()) {
                // A whitespace empty symbol is dropped at once
                offset = -Float.MAX_VALUE
            } else {
                offset = (now - lastElapsed) * if (oldSymbol == null) 1f else -1f
            }
            val progress: Float
            if (isInEditMode || !isAttachedToWindow) {
                // No animation in edit mode or while detached
                progress = 1f
            } else {
                progress = (fraction + offset / symbolSwapDuration).coerceIn(0f, 1f)
            }
            fraction = progress
            // Reaching zero ends the shrink phase; clearing the old symbol switches the drawn
            // character to newSymbol.
            if (fraction == 0f) oldSymbol = null
            val needUpdate = fraction < 1f
            lastElapsed = if (needUpdate) now else -1L
            return needUpdate
        }
    }

    /**
     * One baseline per container, at the same indices as inputInfoList.
     */
    private lateinit var baselineInfoList: List<BaselineInfo>

    /**
     * Animation state of each input symbol.
     */
    private lateinit var inputInfoList: List<InputFractionInfo>

    /**
     * Stroke width and colour are rewritten for each container in onDraw.
     */
    val baselinePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    val hintPaint: Paint

    /**
     * Index of the symbol container where the cursor is drawn
     */
    private var cursorPosition = 0

    /**
     * Width of a single symbol container
     */
    private var inputWidth = 0f

    private var viewHeight = 0f

    private var viewWidth = 0f

    /**
     * Height of [sampleText] measured in [onMeasure]
     */
    private var sampleTextMeasuredHeight = 0f

    /**
     * Larger of the font's ascent-to-descent span and the bounds of the current text, so the view
     * is tall enough for any glyph.
     */
    private var maxPureTextMeasuredHeight = 0f

    /**
     * Content bounds without paddings.
     */
    private val bounds = RectF()

    /**
     * Temp variable helps to reduce creation count in [onDraw]
     */
    private val tempRect = Rect()

    /**
     * Contains every digit, so its bounds give a height that does not depend on which digits are
     * typed.
     */
    private val sampleText = "0123456789"

    private val cursorHandler: Handler

    private val cursorHyphenationToggleRunnable: Runnable

    /**
     * Outer on click listener reference. Used for avoiding listener override
     */
    private var outerClickListener: View.OnClickListener? = null

    /**
     * Held weakly; called at the end of onFocusChange after the view's own handling.
     */
    private var outerFocusChangeListener: WeakReference<View.OnFocusChangeListener?> = WeakReference(null)

    private val cursorPaint = Paint()

    /**
     * Blink state of the cursor; reads as true only while the view has focus.
     */
    private var shouldDrawCursor: Boolean = false
        get() = (field && hasFocus())
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Milliseconds between blink toggles; read at each post, so a change applies from the next
     * toggle on.
     */
    var cursorHyphenationFrequency = 500L

    var shouldShowCursor: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            cursorHandler.run {
                removeCallbacks(cursorHyphenationToggleRunnable)
                if (field) postDelayed(cursorHyphenationToggleRunnable, cursorHyphenationFrequency)
            }
            invalidate()
        }

    @ColorInt
    /**
     * Symbol cursor color
     */
    var cursorColor: Int = Color.BLACK
        set(value) {
            field = value
            cursorPaint.color = field
            invalidate()
        }

    /**
     * Offset between the last symbol and the vertical cursor line.
     * Value measured in pixels
     */
    var cursorOffset = 1f
        set(value) {
            field = value
            invalidate()
        }

    var cursorWidth = 2f
        set(value) {
            field = value
            cursorPaint.strokeWidth = field
            invalidate()
        }

    /**
     * Triggers a layout because the measured text height uses emptySymbolString; symbols already
     * in the containers keep the old value.
     */
    var emptySymbol: Char = ' '
        set(value) {
            if (field == value) return
            field = value
            emptySymbolString = field.toString()
            requestLayout()
        }

    /**
     * Cached string form of emptySymbol for repeating in measurement.
     */
    private var emptySymbolString = emptySymbol.toString()
        set(value) {
            if (field == value) return
            field = value
        }

    /**
     * Dimension value available to reserve symbol container width.
     */
    var symbolContainerWidth: Int = 0
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    /**
     * Padding between each symbol container
     */
    private var paddingBetweenSymbolContainer: Int = 0
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    /**
     * Number of symbol containers; also limits the text length.
     */
    var inputCount: Int = 4
        set(value) {
            // Rebuilds only when the size changes or the list is empty.
            if (inputInfoList.isEmpty() || inputInfoList.size != value) {
                val newInputInfoList = inputInfoList.subList(
                    0,
                    Math.min(inputInfoList.size, value)
                )
                val currentInfoCount = newInputInfoList.size
                inputInfoList = List(value) { index ->
                    if (index < currentInfoCount)
                        newInputInfoList[index]
                    else
                        InputFractionInfo()
                }
            }
            if (baselineInfoList.isEmpty() || baselineInfoList.size != value) {
                val newBaselineInfoList = baselineInfoList.subList(
                    0,
                    Math.min(baselineInfoList.size, value)
                )
                val currentInfoCount = newBaselineInfoList.size
                baselineInfoList = List(value) { index ->
                    if (index < currentInfoCount)
                        newBaselineInfoList[index]
                    else
                        BaselineInfo().apply { this.index = index }
                }
            }
            field = value
            filters = filters
                .filterNot { it is InputFilter.LengthFilter }
                .toMutableList()
                .apply { add(InputFilter.LengthFilter(field)) }
                .toTypedArray()
            inputCountLastIndex = field - 1
            requestLayout()
        }

    /**
     * Cached inputCount - 1, used for the gap count and for spotting the last container when
     * drawing the cursor.
     */
    private var inputCountLastIndex = inputCount - 1

    /**
     * Symbol swap animation duration in milliseconds
     */
    var symbolSwapDuration = 250L

    /**
     * Shapes the scale curve in onDraw from the linear swap fraction.
     */
    var interpolator = DecelerateInterpolator()

    /**
     * Used as duration to calculate baseline color and height
     */
    val baselineActivationDuration = 250L

    /**
     * Dimension value available to set baseline height for an unselected input case.
     */
    @Dimension
    var inactiveBaselineHeight = 1f
        set(value) {
            if (field == value) return
            // Keeps reservedBaselineHeight at the larger of the two heights.
            field = value
            reservedBaselineHeight = field.coerceAtLeast(activeBaselineHeight)
            requestLayout()
        }

    /**
     * Dimension value available to set baseline height for an selected input case.
     */
    @Dimension
    var activeBaselineHeight = 1f
        set(value) {
            if (field == value) return
            field = value
            reservedBaselineHeight = field.coerceAtLeast(inactiveBaselineHeight)
            requestLayout()
        }

    @ColorInt
    /**
     * Baseline color when input symbol is not active (selected).
     */
    var inactiveBaselineColor = Color.GRAY
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    @ColorInt
    /**
     * Baseline color when input symbol is active (selected).
     */
    var activeBaselineColor = Color.BLACK
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * The larger of [activeBaselineHeight] and [inactiveBaselineHeight];
     * zero when the baseline is not drawn.
     */
    @get:Dimension
    private var reservedBaselineHeight = max(inactiveBaselineHeight, activeBaselineHeight)
        get() = if (shouldDrawBaseline) field else 0f
        set(value) {
            if (field == value) return
            field = value
            baselinePaint.strokeWidth = field
            requestLayout()
        }

    /**
     * Offset value available to move symbols with baseline up or down.
     */
    @Dimension
    var baselineOffset = 0f
        get() = if (shouldDrawBaseline) field else 0f
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    /**
     * Gives possibility to align your content by start, center or end when performing animation
     */
    var symbolAlignment = SymbolAlignment.CENTER
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * Alignment option for animated content (symbol text)
     */
    enum class SymbolAlignment {

        /**
         * Draw symbol from the start point of container
         */
        START,

        /**
         * Draw symbol from the center of container
         */
        CENTER,

        /**
         * Draw symbol from the end point of container
         */
        END
    }

    /**
     * Initialize view and its states
     */
    private fun init(attrs: AttributeSet? = null) {
        // EditText can skip onDraw otherwise, and this view paints all of its content there.
        setWillNotDraw(false)
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmsInputEditText)
        try {
            // Uses the first character of the string attribute; a missing or empty string keeps
            // the current symbol.
            emptySymbol = typedArray
                .getString(R.styleable.SmsInputEditText_sms_etxt_empty_symbol)
                ?.getOrNull(0) ?: emptySymbol
            // Goes through the inputCount setter, which resizes the info lists and replaces the
            // length filter.
            inputCount =
                typedArray.getInt(R.styleable.SmsInputEditText_sms_etxt_symbol_count, inputCount)
            symbolContainerWidth =
                typedArray
                    .getDimension(
                        R.styleable.SmsInputEditText_sms_etxt_symbol_container_width,
                        symbolContainerWidth.toFloat()
                    )
                    .toInt()
                    .coerceAtLeast(0)
            paddingBetweenSymbolContainer =
                typedArray
                    .getDimension(
                        R.styleable.SmsInputEditText_sms_etxt_symbol_container_padding,
                        paddingBetweenSymbolContainer.toFloat()
                    )
                    .toInt()
                    .coerceAtLeast(0)
            shouldDrawBaseline = typedArray.getBoolean(
                R.styleable.SmsInputEditText_sms_etxt_should_draw_baseline,
                shouldDrawBaseline
            )
            symbolSwapDuration = typedArray
                .getInteger(
                    R.styleable.SmsInputEditText_sms_etxt_swap_duration,
                    symbolSwapDuration.toInt()
                )
                .toLong()
            // An out-of-range ordinal falls back to CENTER.
            symbolAlignment = SymbolAlignment.values().getOrNull(
                typedArray.getInt(
                    R.styleable.SmsInputEditText_sms_etxt_symbol_alignment,
                    symbolAlignment.ordinal
                )
            ) ?: SymbolAlignment.CENTER
            baselineOffset =
                typedArray.getDimension(
                    R.styleable.SmsInputEditText_sms_etxt_baseline_offset,
                    baselineOffset
                )
            // Set one after the other; each setter recomputes the reserved height from both
            // values.
            activeBaselineHeight =
                typedArray.getDimension(
                    R.styleable.SmsInputEditText_sms_etxt_active_baseline_height,
                    activeBaselineHeight
                )
            inactiveBaselineHeight =
                typedArray.getDimension(
                    R.styleable.SmsInputEditText_sms_etxt_inactive_baseline_height,
                    inactiveBaselineHeight
                )
            shouldShowCursor = typedArray.getBoolean(
                R.styleable.SmsInputEditText_sms_etxt_should_show_cursor,
                shouldShowCursor
            )
            cursorHyphenationFrequency =
                typedArray.getInt(
                    R.styleable.SmsInputEditText_sms_etxt_cursor_hyphenation_frequency,
                    cursorHyphenationFrequency.toInt()
                ).toLong()
            // The cursor defaults to the primary colour resource when the attribute is absent.
            val colorPrimary =
                ResourcesCompat.getColor(resources, R.color.primary, null)
            cursorColor =
                typedArray.getColor(R.styleable.SmsInputEditText_sms_etxt_cursor_color, colorPrimary)
            val defaultColorNormal = context.getColorCompat(R.color.divider)
            val defaultColorAccent = context.getColorCompat(R.color.primary)
            inactiveBaselineColor = typedArray.getColor(
                R.styleable.SmsInputEditText_sms_etxt_inactive_baseline_color,
                defaultColorNormal
            )
            activeBaselineColor = typedArray.getColor(
                R.styleable.SmsInputEditText_sms_etxt_active_baseline_color,
                defaultColorAccent
            )
        } finally {
            // The TypedArray is recycled even if reading an attribute throws.
            typedArray.recycle()
        }
        // The containers were made before the attributes were read: they take the empty symbol read here.
        setText(text)
    }

    /**
     * Forces the caret back to the end on every selection change, so editing happens only at the
     * end of the text; errors are printed and ignored.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        try {
            setSelection(text?.length ?: 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only stores the listener; the framework keeps calling this view, which forwards in onClick.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        outerClickListener = l
    }

    override fun onClick(v: View?) {
        outerClickListener?.onClick(v)
    }

    /**
     * Gaining focus shows the cursor at once, restarts blinking and moves the caret to the end;
     * losing focus stops blinking. Baselines are recomputed afterwards because their active state
     * depends on focus.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (shouldShowCursor) {
                shouldDrawCursor = true
                cursorHandler.run {
                    removeCallbacks(cursorHyphenationToggleRunnable)
                    postDelayed(cursorHyphenationToggleRunnable, cursorHyphenationFrequency)
                }
            }
            try {
                setSelection(text?.length ?: 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            requestFocus()
        } else {
            shouldDrawCursor = false
            cursorHandler.run {
                removeCallbacks(cursorHyphenationToggleRunnable)
            }
        }
        outerFocusChangeListener.get()?.onFocusChange(v, hasFocus)
        invalidateBaselineInfo(text.getNonNullString())
        invalidate()
    }

    /**
     * Turns any range request into a single caret at start, so no range can be selected.
     */
    override fun setSelection(start: Int, stop: Int) {
        try {
            setSelection(start)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each frame syncs paint colours, then draws every container's symbol, cursor and baseline
     * from the current fractions; update() runs only after drawing, so this frame shows the
     * current state and the next one the advanced state.
     */
    override fun onDraw(canvas: Canvas) {
        paint?.color = currentTextColor
        hintPaint.color = currentHintTextColor
        canvas?.apply {
            getClipBounds(tempRect)
            // Keeps the size from onMeasure and moves the rectangle to the clip origin plus
            // padding.
            bounds.offsetTo(
                tempRect.left.toFloat() + paddingLeft,
                tempRect.top.toFloat() + paddingTop
            )
            // A stroke is centred on its line, so lifting by half the active height keeps it
            // inside: bottom 100 and active height 4 gives y 98, the line covering 96 to 100.
            val baselineY: Float = bounds.bottom - activeBaselineHeight / 2f
            // Text sits above the baseline and its offset: bottom 100, active height 4 and offset
            // 6 give a text baseline at 90.
            val textBaselineY = bounds.bottom - activeBaselineHeight - baselineOffset
            var symbolX = bounds.left
            val currentSymbols: String = text?.toString() ?: emptySymbolString.repeat(inputCount)
            if (currentSymbols.length < inputCount) {
                emptySymbolString.repeat(max(0, inputCount - currentSymbols.length))
            }
            var needInvalidate = false
            // Edit mode draws symbols centred with unanimated inactive baselines.
            if (isInEditMode) {
                // Edit mode draws the symbols without animation
                for (index in 0 until inputCount) {
                    val info = inputInfoList[index]
                    info.update()
                    val currentSymbol = info.symbolToDraw.toString()
                    paint?.getTextBounds(currentSymbol, 0, 1, tempRect)
                    val symbolAlignedX = (inputWidth - tempRect.width()) / 2f + symbolX
                    drawText(
                        currentSymbol,
                        0,
                        1,
                        symbolAlignedX,
                        textBaselineY,
                        if (info.shouldDrawEmpty) hintPaint else paint
                    )
                    if (shouldDrawBaseline) {
                        baselinePaint.strokeWidth = inactiveBaselineHeight
                        baselinePaint.color = inactiveBaselineColor
                        drawLine(symbolX, baselineY, symbolX + inputWidth, baselineY, baselinePaint)
                    }
                    symbolX += inputWidth + paddingBetweenSymbolContainer
                }
            } else {
                // The cursor is one line tall, centred half a digit height above the text
                // baseline.
                val cursorHalfHeight = lineHeight / 2f
                val cursorY = bounds.bottom - activeBaselineHeight - baselineOffset - sampleTextMeasuredHeight / 2f
                for (index in 0 until inputCount) {
                    val info = inputInfoList[index]
                    val baselineInfo = baselineInfoList[index]
                    val swapFraction = info.fraction
                    val swapAnimationFraction = interpolator.getInterpolation(swapFraction)
                    // Interpolating from 0 to 1 yields the interpolated fraction itself: scale 0
                    // at the swap point, full size at rest.
                    val symbolScale: Float =
                        AnimationUtils.lerp(0f, 1f, swapAnimationFraction)
                    val currentSymbol = info.symbolToDraw.toString()
                    paint?.getTextBounds(currentSymbol, 0, 1, tempRect)
                    val symbolWidth = tempRect.width()
                    // The scale pivot is the vertical middle of the glyph's bounds above the text
                    // baseline.
                    val scalePivotPointY: Float = textBaselineY - tempRect.height() / 2f
                    // With a 40 px container and a 20 px glyph: START puts it at 0, CENTER at 10,
                    // END at 20, all measured from the container's left edge.
                    val symbolAlignedX: Float = when (symbolAlignment) {
                        SymbolAlignment.START -> 0f
                        SymbolAlignment.CENTER -> (inputWidth - symbolWidth).div(2f)
                        SymbolAlignment.END -> inputWidth - symbolWidth
                    } + symbolX
                    // Saving and restoring keeps the scale from leaking into the cursor, the
                    // baseline and the next container.
                    val scaleRestoreCount = save()
                    val scalePivotPointX: Float = symbolAlignedX + symbolWidth / 2f
                    try {
                        scale(symbolScale, symbolScale, scalePivotPointX, scalePivotPointY)
                        drawText(
                            currentSymbol,
                            0,
                            1,
                            symbolAlignedX,
                            textBaselineY,
                            if (info.shouldDrawEmpty) hintPaint else paint
                        )
                    } finally {
                        restoreToCount(scaleRestoreCount)
                    }
                    // When every container is filled the cursor is drawn after the last symbol
                    val isCursorIndex =
                        cursorPosition == inputCount && index == inputCountLastIndex
                    // With 4 containers, text "12" puts the cursor at the left edge of container
                    // 2; text "1234" puts it to the right of the glyph in container 3.
                    if ((cursorPosition == index || isCursorIndex) && shouldShowCursor && shouldDrawCursor) {
                        val cursorX: Float = if (isCursorIndex) {
                            symbolAlignedX + symbolWidth + cursorOffset + cursorWidth
                        } else {
                            symbolX + cursorWidth / 2f
                        }
                        drawLine(cursorX, cursorY - cursorHalfHeight, cursorX, cursorY + cursorHalfHeight, cursorPaint)
                    }
                    if (shouldDrawBaseline) {
                        // Thickness and colour follow the baseline fraction: heights 1 and 3 at
                        // fraction 0.5 give 2.
                        val currentBaselineHeight = AnimationUtils.lerp(
                            inactiveBaselineHeight,
                            activeBaselineHeight,
                            baselineInfo.fraction
                        )
                        val currentBaselineColor = ColorUtils.blendARGB(
                            inactiveBaselineColor,
                            activeBaselineColor,
                            baselineInfo.fraction
                        )
                        baselinePaint.strokeWidth = currentBaselineHeight
                        baselinePaint.color = currentBaselineColor
                        drawLine(symbolX, baselineY, symbolX + inputWidth, baselineY, baselinePaint)
                    }
                    symbolX += inputWidth + paddingBetweenSymbolContainer
                    // Advances both animations after drawing; any one still moving schedules
                    // another frame.
                    val inputInfoUpdated = info.update()
                    val baselineUpdated = baselineInfo.update()
                    needInvalidate = needInvalidate || inputInfoUpdated || baselineUpdated
                }
                if (needInvalidate) invalidate() // Status of any info is changed
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            try {
                // Places the caret at the first emptySymbol in the text, or at 0 when there is
                // none.
                val lastEmptySymbolIndex = text?.indexOf(char = emptySymbol)?.takeIf { it >= 0 } ?: 0
                setSelection(lastEmptySymbolIndex.coerceAtLeast(0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * This method is used for measuring containers with symbols
     *
     * @see [symbolContainerWidth]
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At 0 or below the incoming width spec is used; above 0 the width is exact: 4 containers
        // of 40 px with 8 px gaps give 160 + 24 = 184.
        if (symbolContainerWidth <= 0) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    heightMeasureSpec,
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            val symbolContainersWidth = symbolContainerWidth * inputCount
            val spaceBetweenSymbolContainers =
                paddingBetweenSymbolContainer * inputCountLastIndex
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    symbolContainersWidth + spaceBetweenSymbolContainers,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    heightMeasureSpec,
                    MeasureSpec.EXACTLY
                )
            )
        }
        viewWidth = measuredWidth.toFloat()
        // Measures the digit sample for the cursor position and the current text, or a row of
        // empty symbols, for the content height.
        paint?.let { paint ->
            val sampleTextLength = sampleText.length
            paint.getTextBounds(sampleText, 0, sampleTextLength, tempRect)
            sampleTextMeasuredHeight = tempRect.absHeight().toFloat()
            val innerText = text?.toString() ?: emptySymbolString.repeat(inputCount)
            paint.getTextBounds(innerText, 0, innerText.length, tempRect)
            val loopTextMeasuredHeight = tempRect.absHeight().toFloat()
            maxPureTextMeasuredHeight = max(
                abs(paint.fontMetrics.descent - paint.fontMetrics.ascent),
                loopTextMeasuredHeight
            )
        }
        // Replaces the height chosen by super: a 30 px text height, no offset, a 2 px active
        // baseline and 8 px paddings give 48.
        viewHeight =
            maxPureTextMeasuredHeight + // Height of pure measured text
            baselineOffset +
            activeBaselineHeight +
            paddingTop +
            paddingBottom
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
        // Operator form of RectF.set(left, top, right, bottom) for the full measured area before
        // the paddings are removed.
        bounds[0f, 0f, viewWidth] = viewHeight
        bounds.left += paddingLeft
        bounds.top += paddingTop
        bounds.right -= paddingRight
        bounds.bottom -= paddingBottom
        // A 184 px content width with 8 px gaps and 4 containers gives (184 - 24) / 4 = 40 px per
        // container.
        inputWidth =
            (bounds.width() - paddingBetweenSymbolContainer * inputCountLastIndex) / inputCount
    }

    override fun onDetachedFromWindow() {
        // Stops the self-reposting blink so the handler does not keep running the runnable, which
        // refers to this view, after detach.
        cursorHandler.removeCallbacks(cursorHyphenationToggleRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * Reads the Bundle written by onSaveInstanceState; missing keys keep current values.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))
            // emptySymbol and inputCount are restored before the text, so the info lists and
            // length filter already fit the count when setText runs through the filters.
            emptySymbol =
                state.getChar(EXTRA_KEY_EMPTY_SYMBOL, emptySymbol)
            inputCount =
                state.getInt(EXTRA_KEY_INPUT_COUNT, inputCount)
            setText(state.getString(EXTRA_KEY_TEXT) ?: text.getNonNull())
            shouldDrawBaseline =
                state.getBoolean(EXTRA_KEY_SHOULD_DRAW_BASELINE, shouldDrawBaseline)
            symbolSwapDuration =
                state.getLong(EXTRA_KEY_SYMBOL_SWAP_DURATION, symbolSwapDuration)
            symbolContainerWidth =
                state.getInt(EXTRA_KEY_SYMBOL_CONTAINER_WIDTH, symbolContainerWidth)
            paddingBetweenSymbolContainer =
                state.getInt(
                    EXTRA_KEY_SYMBOL_CONTAINER_PADDING,
                    paddingBetweenSymbolContainer
                )
            baselineOffset =
                state.getFloat(EXTRA_KEY_BASELINE_OFFSET, baselineOffset)
            inactiveBaselineHeight =
                state.getFloat(
                    EXTRA_KEY_BASELINE_INACTIVE_BASELINE_HEIGHT,
                    inactiveBaselineHeight
                )
            activeBaselineHeight =
                state.getFloat(
                    EXTRA_KEY_BASELINE_ACTIVE_BASELINE_HEIGHT,
                    activeBaselineHeight
                )
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Colours, alignment and cursor settings are not in the bundle, so after recreation they come
     * from attributes or code again.
     */
    override fun onSaveInstanceState(): Parcelable = bundleOf(
        EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
        EXTRA_KEY_TEXT to text.getNonNullString(),
        EXTRA_KEY_EMPTY_SYMBOL to emptySymbol,
        EXTRA_KEY_INPUT_COUNT to inputCount,
        EXTRA_KEY_SHOULD_DRAW_BASELINE to shouldDrawBaseline,
        EXTRA_KEY_SYMBOL_SWAP_DURATION to symbolSwapDuration,
        EXTRA_KEY_SYMBOL_CONTAINER_WIDTH to symbolContainerWidth,
        EXTRA_KEY_SYMBOL_CONTAINER_PADDING to paddingBetweenSymbolContainer,
        EXTRA_KEY_BASELINE_OFFSET to baselineOffset,
        EXTRA_KEY_BASELINE_INACTIVE_BASELINE_HEIGHT to inactiveBaselineHeight,
        EXTRA_KEY_BASELINE_ACTIVE_BASELINE_HEIGHT to activeBaselineHeight
    )

    /**
     * null becomes "", so callers can index and measure without null checks.
     */
    private fun Any?.getNonNullString(): String =
        this?.toString() ?: ""

    /**
     * Updates baseline status for each info when the input length changes
     */
    private fun invalidateBaselineInfo(string: String) {
        // The active baseline is at the text length, capped at the last container: with 4
        // containers, "" gives 0, "12" gives 2 and "1234" gives 3, so the last one stays active
        // when full; without focus none is active.
        val stringLastIndex = string.length.coerceAtMost(inputCountLastIndex)
        val viewHasFocus = hasFocus()
        baselineInfoList.forEachIndexed { index, info ->
            info.isActive =
                viewHasFocus &&
                (isForceAllBaselineActiveOnFocusEnabled || index == stringLastIndex)
            // While detached there are no frames, so baselines jump to their end state.
            if (!isAttachedToWindow) info.endAnimation()
        }
    }

    /**
     * When true, every baseline is active while the view has focus;
     * otherwise only the baseline at the current input position is.
     */
    var isForceAllBaselineActiveOnFocusEnabled: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            // Applies the new mode to the current text at once instead of waiting for the next
            // edit or focus change.
            invalidateBaselineInfo(text.getNonNullString())
            invalidate()
        }

    /**
     * Whether baselines are drawn.
     */
    var shouldDrawBaseline: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            // Triggers a layout because the baselineOffset and reservedBaselineHeight getters
            // depend on this flag, and onMeasure adds baselineOffset to the height.
            requestLayout()
        }

    /**
     * Keys of the saved-state Bundle; save and restore both read them from here, so a change
     * applies to both.
     */
    companion object {

        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"

        private const val EXTRA_KEY_TEXT = "EXTRA_KEY_TEXT"

        private const val EXTRA_KEY_EMPTY_SYMBOL = "EXTRA_KEY_EMPTY_SYMBOL"

        private const val EXTRA_KEY_INPUT_COUNT = "EXTRA_KEY_COUNT"

        private const val EXTRA_KEY_SHOULD_DRAW_BASELINE = "EXTRA_KEY_SHOULD_DRAW_BASELINE"

        private const val EXTRA_KEY_SYMBOL_SWAP_DURATION = "EXTRA_KEY_SYMBOL_SWAP_DURATION"

        private const val EXTRA_KEY_SYMBOL_CONTAINER_WIDTH = "EXTRA_KEY_SYMBOL_CONTAINER_WIDTH"

        private const val EXTRA_KEY_SYMBOL_CONTAINER_PADDING = "EXTRA_KEY_SYMBOL_CONTAINER_PADDING"

        private const val EXTRA_KEY_BASELINE_OFFSET = "EXTRA_KEY_BASELINE_OFFSET"

        private const val EXTRA_KEY_BASELINE_INACTIVE_BASELINE_HEIGHT =
            "EXTRA_KEY_BASELINE_INACTIVE_BASELINE_HEIGHT"

        private const val EXTRA_KEY_BASELINE_ACTIVE_BASELINE_HEIGHT =
            "EXTRA_KEY_BASELINE_ACTIVE_BASELINE_HEIGHT"
    }
}
