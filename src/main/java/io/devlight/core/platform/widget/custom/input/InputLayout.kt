package io.devlight.core.platform.widget.custom.input

import android.animation.AnimatorInflater
import android.animation.StateListAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionSet

import io.devlight.core.platform.R
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.WidgetInputLayoutBinding
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.setTextEndSelection
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.withCurrentSelection
import io.devlight.core.platform.widget.custom.property.LinearLayout

import kotlin.math.roundToInt

/**
 * A custom composite input widget that wraps an [EditText] with optional leading/trailing
 * icons, a bottom hint label, error text display, a bottom divider, clear button, and
 * password show/hide toggle.  The layout animates error appearance using transitions.
 */
class InputLayout : LinearLayout, View.OnFocusChangeListener {

    /** Describes where a custom child view should be placed inside the input row. */
    enum class ChildType {
        /** The view should be added at the start (leading) position before the edit text. */
        VIEW_START,
        /** The view should be added at the end (trailing) position after the edit text. */
        VIEW_END,
    }

    // region LayoutParams

    /**
     * Layout params that allow a child view to declare itself as a leading/trailing slot view
     * via the [childType] property.
     *
     * @property childType The slot position for this child view, or null for default placement.
     * @see ChildType
     */
    inner class LayoutParams: android.widget.LinearLayout.LayoutParams {

        var childType: ChildType? = null

        /** Creates params by inflating custom attributes from [c]. */
        constructor(c: Context?, attrs: AttributeSet?): super(c, attrs) {
            if (c == null) return
            attrs?.run {
                c.obtainStyledAttributes(attrs, R.styleable.InputLayout_Layout).apply {
                    try {
                        // An absent value (-1) or an unknown value matches no ordinal and gives
                        // null, which means default placement.
                        childType = getInt(R.styleable.InputLayout_Layout_il_custom_view_type, -1)
                            .let { value -> ChildType.values().find { it.ordinal == value } }
                    } finally {
                        recycle()
                    }
                }
            }
        }

        /** Creates params with explicit layout dimensions. */
        constructor(width: Int, height: Int): super(width, height)

        /** Creates params with explicit dimensions and linear weight. */
        constructor(width: Int, height: Int, weight: Float): super(width, height, weight)

        /** Creates params by copying from an existing [android.view.ViewGroup.LayoutParams]. */
        constructor(source: ViewGroup.LayoutParams?): super(source)

        /** Creates params by copying from an existing margin layout params source. */
        constructor(source: ViewGroup.MarginLayoutParams?): super(source)

        /** Creates params by copying from an existing [android.widget.LinearLayout.LayoutParams]. */
        constructor(source: android.widget.LinearLayout.LayoutParams?): super(source)

    }

    // endregion

    /** Listener interface for text change events that also include the full text value. */
    fun interface OnTextChangeListener {
        /**
         * Called when the text in the input changes.
         *
         * @param view The [InputLayout] whose text changed.
         * @param text The text displayed in the [EditText].
         * @param fullText The value returned by [EditText.getFullText].
         */
        fun onTextChange(view: InputLayout, text: String?, fullText: String?)
    }

    companion object {
        // region CONST

        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_INPUT_STATE = "EXTRA_KEY_INPUT_STATE"
        private const val EXTRA_KEY_IS_CLEAR_BUTTON_ENABLED = "EXTRA_KEY_IS_CLEAR_BUTTON_ENABLED"
        private const val EXTRA_KEY_IS_DIVIDER_VISIBLE = "EXTRA_KEY_IS_DIVIDER_VISIBLE"
        private const val EXTRA_KEY_IS_CAPS_ENABLED = "EXTRA_KEY_IS_CAPS_ENABLED"
        private const val EXTRA_KEY_IS_ALIGN_CENTER = "EXTRA_KEY_IS_ALIGN_CENTER"
        private const val EXTRA_KEY_IS_INPUT_HIDDEN = "EXTRA_KEY_IS_INPUT_HIDDEN"
        private const val EXTRA_KEY_IS_SHOW_ERROR_STATE_ON_EMPTY_ENABLED = "EXTRA_KEY_IS_SHOW_ERROR_STATE_ON_EMPTY_ENABLED"
        private const val EXTRA_KEY_IS_TRIM_WHITESPACE_ENABLED = "EXTRA_KEY_IS_TRIM_WHITESPACE_ENABLED"
        private const val EXTRA_KEY_IS_HIGHLIGHT_CLOSE_BUTTON = "EXTRA_KEY_IS_HIGHLIGHT_CLOSE_BUTTON"
        private const val EXTRA_KEY_IS_EDITABLE = "EXTRA_KEY_IS_EDITABLE"
        private const val EXTRA_KEY_IS_ENABLED_IN_EDIT_MODE = "EXTRA_KEY_IS_ENABLED_IN_EDIT_MODE"
        private const val EXTRA_KEY_IS_CLICKABLE_IN_EDIT_MODE = "EXTRA_KEY_IS_CLICKABLE_IN_EDIT_MODE"
        private const val EXTRA_KEY_IS_LONG_CLICKABLE_IN_EDIT_MODE = "EXTRA_KEY_IS_LONG_CLICKABLE_IN_EDIT_MODE"
        private const val EXTRA_KEY_IS_TEXT_SELECTABLE_IN_EDIT_MODE = "EXTRA_KEY_IS_TEXT_SELECTABLE_IN_EDIT_MODE"
        private const val EXTRA_KEY_SHOULD_RESERVE_SPACE_FOR_ERROR = "EXTRA_KEY_SHOULD_RESERVE_SPACE_FOR_ERROR"
        private const val EXTRA_KEY_ERROR = "EXTRA_KEY_ERROR"
        private const val EXTRA_KEY_BOTTOM_HINT_LABEL = "EXTRA_KEY_BOTTOM_HINT_LABEL"
        private const val EXTRA_KEY_DIVIDER_OFFSET_START = "EXTRA_KEY_DIVIDER_OFFSET_START"
        private const val EXTRA_KEY_DIVIDER_OFFSET_END = "EXTRA_KEY_DIVIDER_OFFSET_END"
        private const val EXTRA_KEY_LEFT_BUTTON_TINT = "EXTRA_KEY_LEFT_BUTTON_TINT"
        private const val EXTRA_KEY_RIGHT_BUTTON_TINT = "EXTRA_KEY_RIGHT_BUTTON_TINT"
        private const val EXTRA_KEY_CLEAR_BUTTON_TINT = "EXTRA_KEY_CLEAR_BUTTON_TINT"
        private const val EXTRA_KEY_LEFT_BUTTON_SRC = "EXTRA_KEY_LEFT_BUTTON_SRC"
        private const val EXTRA_KEY_RIGHT_BUTTON_SRC = "EXTRA_KEY_RIGHT_BUTTON_SRC"

        private val STATE_FOCUSED = intArrayOf(android.R.attr.state_focused)
        private val STATE_EMPTY = intArrayOf(R.attr.state_empty)
        private val STATE_ERROR = intArrayOf(R.attr.state_error)
        private val STATE_BOTTOM_HINT = intArrayOf(R.attr.state_bottom_hint)

        // endregion

        // region utils

        /**
         * Registers this [OnTextChangeListener] with every [InputLayout] in [view].
         *
         * @param view One or more [InputLayout] instances to subscribe to.
         */
        @JvmName("setListenerToLayouts")
        fun setTextChangeListenersTo(listener: OnTextChangeListener, vararg view: InputLayout) =
            listener.setTextChangeListenersTo(*view)

        fun OnTextChangeListener.setTextChangeListenersTo(vararg view: InputLayout) {
            // Each layout keeps a set, so registering a listener on a layout that already has it
            // is a no-op.
            view.forEach { inputLayout ->
                inputLayout.addTextChangeListener(this)
            }
        }

        // endregion
    }

    // region views

    private val viewBinding: WidgetInputLayoutBinding by lazy { WidgetInputLayoutBinding.bind(this) }
    val leftButton: ImageView by lazy { viewBinding.btnIlLeft }
    val rightButton: ImageView by lazy { viewBinding.btnIlRight }
    val inputEditText: EditText by lazy { viewBinding.etxtIl }
    val errorTextView: TextView by lazy { viewBinding.txtIlError }
    val errorContainer: FrameLayout by lazy { viewBinding.vgIlError }

    private val btnClear: AppCompatImageView by lazy { viewBinding.btnIlClear }
    private val divider: View by lazy { viewBinding.vIlDivider }
    private val inputContainer: android.widget.LinearLayout by lazy { viewBinding.vgIlInput }

    // endregion

    // region fields

    /** Last applied visibility of the password toggle button; null until it is first applied. */
    private var isPasswordToggleButtonShownOrShowing: Boolean? = null
    /** Reference to the custom view placed at the leading (start) slot. */
    var customLeftView: View? = null
    /** Reference to the custom view placed at the trailing (end) slot. */
    var customRightView: View? = null

    /** Text color of the input while it is not hidden. */
    var inputTextColor: Int = 0
        set(value) {
            field = value

            // The regular color is applied only while the input is visible. hiddenInputTextColor
            // covers the masked state.
            if (!isInputHidden) inputEditText?.setTextColor(value)
        }
    /** Color of the error message text. */
    var errorTextColor: Int = context.getAttributeColor(R.attr._color_txt_error)
        set(value) {
            field = value

            errorTextView?.setTextColor(value)
        }
    fun setBottomHint(value: CharSequence?) {
        bottomHint = value
    }

    /** Optional bottom hint text shown in the error area while there is no error. */
    var bottomHint: CharSequence? = null
        @JvmName("assignBottomHint") set(value) {
            val currentError = error
            field = value

            // Re-runs the error setter so the stored fallback, the error area and the drawable
            // state are re-evaluated against the new hint.
            error = currentError
        }
    /** Tint color applied to both the start and the end buttons. */
    var buttonTint: Int = 0
        set(value) {
            field = value

            leftButton?.imageTintList = ColorStateList.valueOf(value)
            rightButton?.imageTintList = ColorStateList.valueOf(value)
        }
    /** Default tint color of the clear button. */
    var clearButtonTint: Int = 0
    /** Default tint color of the start button. */
    var leftButtonTint: Int = 0
        set(value) {
            field = value

            leftButton?.imageTintList = ColorStateList.valueOf(value)
        }
    /** Default tint color of the end button. */
    var rightButtonTint: Int = 0
        set(value) {
            field = value

            rightButton?.imageTintList = ColorStateList.valueOf(value)
        }
    /** When enabled, the input type is set to capitalize all characters. */
    var isCaps: Boolean = false
        set(value) {
            if (field == value) return
            field = value

            // Enabling adds this flag to the current inputType. Disabling leaves
            // inputType as it is.
            if (value) inputEditText.inputType = inputEditText.inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }
    /** True when the text should be center-aligned instead of start-aligned. */
    var isAlignCenter: Boolean = false
        set(value) {
            // This takes effect on the next text change, not immediately.
            if (field == value) return
            field = value
        }
    /** True when the divider is shown after each text change. */
    var isDividerVisible: Boolean = true
        set(value) {
            // The divider visibility is applied on the next text change.
            if (field == value) return
            field = value
        }
    /** True when the clear button is tinted with the error color while the error area is visible. */
    var isHighLightCloseError: Boolean = false
        set(value) {
            // This takes effect the next time the error is re-evaluated.
            if (field == value) return
            field = value
        }
    fun setClearButtonEnabled(value: Boolean) {
        isClearButtonEnabled = value
    }

    /** True when the clear ("X") button is rendered for this input. */
    var isClearButtonEnabled = false
        @JvmName("assignClearButtonEnabled") set(value) {
            if (field == value) return
            field = value

            // The clear action goes through the text property, so the watcher, the listeners and
            // the empty state all update.
            btnClear.setOnClickListener(if (value) View.OnClickListener { text = "" } else null)
            invalidateClearButton()
        }

    /** When true, the end button is shown. */
    var success: Boolean? = false
        set(value) {
            // A null or false value hides the end button.
            rightButton.visibility = if (value == true) View.VISIBLE else View.GONE

            field = value
        }

    fun setEditable(value: Boolean) {
        isEditable = value
    }

    /** True when the input is editable; false disables the inner field and the buttons. */
    var isEditable = true
        @JvmName("assignEditable") set(value) {
            if (field == value) return
            field = value

            // The current flags are snapshotted before they are forced off. When isEditable
            // becomes true again, the earlier flags come back instead of all-true values.
            if (!value) updateStoredEditableInfo()
            invalidateEditable()
        }

    /** Stored enabled state when the field leaves edit mode; restored when re-entering. */
    private var isEnabledInEditableMode = true
    /** Stored clickable state when the field leaves edit mode; restored when re-entering. */
    private var isClickableInEditableMode = true
    /** Stored long-clickable state when the field leaves edit mode; restored when re-entering. */
    private var isLongClickableInEditableMode = false
    /** Stored text-selectable state when the field leaves edit mode; restored when re-entering. */
    private var isTextSelectableInEditableMode = true
    /** Start margin of the divider line in pixels. */
    var dividerOffsetStart: Int = 0
        set(value) {
            if (field == value) return

            field = value

            // The divider's layout params must be MarginLayoutParams for this cast.
            divider.also { view ->
                view.layoutParams = (view.layoutParams as MarginLayoutParams).apply {
                    marginStart = value
                }
            }
        }
    /** End margin of the divider line in pixels. */
    var dividerOffsetEnd: Int = 0
        set(value) {
            if (field == value) return

            field = value

            divider.also { view ->
                view.layoutParams = (view.layoutParams as MarginLayoutParams).apply {
                    marginEnd = value
                }
            }
        }
    fun setOnImeActionDoneClickListener(value: EditText.OnImeActionDoneClickListener?) {
        onImeActionDoneClickListener = value
    }

    /** Callback invoked when the IME "Done" action button is pressed. */
    var onImeActionDoneClickListener: EditText.OnImeActionDoneClickListener? = null
        @JvmName("assignOnImeActionDoneClickListener") set(value) {
            field = value

            inputEditText.onImeActionDoneClickListener = field
        }

    /** Default tint color list of the start button. */
    var leftButtonTintList: ColorStateList? = null
        set(value) {
            field = value

            leftButton.imageTintList = field
        }
    /** Default tint color list of the end button. */
    var rightButtonTintList: ColorStateList? = null
        set(value) {
            field = value

            rightButton.imageTintList = field
        }
    /** Default tint color list of the clear button. */
    var clearButtonTintList: ColorStateList? = null
        set(value) {
            field = value

            btnClear.imageTintList = field
        }
    /** Optional drawable of the start button; the button is hidden while it is null. */
    var leftButtonDrawable: Drawable? = null
        set(value) {
            field = value

            leftButton.setImageDrawable(field)
            // Only the start button hides itself when there is no drawable. The end button keeps
            // its visibility.
            leftButton.visibility = if (field != null) View.VISIBLE else View.GONE
        }
    /** Optional drawable of the end button. */
    var rightButtonDrawable: Drawable? = null
        set(value) {
            field = value

            rightButton.setImageDrawable(field)
        }

    /** True when the password in the input is currently hidden (masked). */
    var isInputHidden = false
        set(value) {
            if (field == value) return
            field = value

            invalidateInputVisibility()
        }

    /** Text color applied to the input when the password is hidden. */
    var hiddenInputTextColor: Int = 0
        set(value) {
            field = value

            if (isInputHidden) inputEditText?.setTextColor(value)
        }

    /** Color of the bottom divider line drawn beneath the InputLayout row. */
    var dividerColor = context.getAttributeColor(R.attr._color_divider)
        set(value) {
            field = value

            (divider?.background as? ColorDrawable)?.color = value
        }

    /** Height in pixels of the bottom divider line. */
    var dividerWidth = resources.getDimension(R.dimen.divider)
        set(value) {
            field = value

            divider?.also { view ->
                view.layoutParams = view.layoutParams.apply {
                    // Fractional pixel heights are rounded. For example, 1.5px becomes 2.
                    height = value.roundToInt()
                }
            }
        }

    /** Alpha value of the input container. */
    var inputContainerAlpha: Float = 1f
        set(value) {
            field = value

            inputContainer?.alpha = field
        }

    /** Last error message set before the current error, used to detect state transitions. */
    private var lastError: CharSequence? = null
    /** When true, the error container occupies space even when no error is displayed. */
    var shouldReserveSpaceForErrorContainer = false
        set(value) {
            if (field == value) return
            field = value

            invalidateError()
        }
    /** Flag kept in the instance state; a change refreshes the drawable state. */
    var isShowErrorStateOnEmptyEnabled = false
        set(value) {
            if (field == value) return
            field = value

            refreshDrawableState()
        }
    /** True when the input currently has no text. */
    private var isTextEmpty = false
        set(value) {
            if (field == value) return
            field = value

            if (isClearButtonEnabled) invalidateClearButton()
            refreshDrawableState()
        }
    /** When true, all whitespace is removed from the text after each change. */
    var isTrimWhitespaceEnabled = false
        set(value) {
            if (field == value) return
            field = value

            // Enabling trims the current text. The watcher then also strips inner whitespace from
            // the result.
            if (field) inputEditText?.setText(text.trim())
        }

    /** Listener set via [setOnFocusChangeListener]; receives focus changes of this view and of the inner [EditText]. */
    private var innerOnFocusChangeListener: OnFocusChangeListener? = null

    /** Mutable set of [OnTextChangeListener] registered via [addTextChangeListener]. */
    private val onTextChangeListeners = mutableSetOf<OnTextChangeListener>()

    // endregion

    // region lifecycle

    /** Creates and initializes an [InputLayout] from code. */
    constructor(context: Context): super(context) { init() }

    /** Inflates and initializes an [InputLayout] from a layout XML [attrs] set. */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) { init(attrs) }

    /** Inflates and initializes an [InputLayout] from a layout XML [attrs] set with an explicit [defStyleAttr]. */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) { init(attrs) }

    /**
     * Inflates the layout XML, applies all custom attribute values, wires up listeners,
     * and applies the initial visual state.
     *
     * @param attrs Optional attribute set from XML layout; null when instantiated in code.
     */
    private fun init(attrs: AttributeSet? = null) {
        inflate(context, R.layout.widget_input_layout, this)

        orientation = VERTICAL
        // Defaults are read from the inflated views before attributes are applied, so XML values
        // override them.
        setupInitialPropertiesState()

        inputEditText.background = null
        // Focus changes of the inner field are reported to the outer listener with this
        // InputLayout as the source view.
        inputEditText.setOnFocusChangeListener { v, hasFocus ->
            if (v == inputEditText) {
                this.refreshDrawableState()
                invalidateShowTogglePasswordButton()

                innerOnFocusChangeListener?.onFocusChange(this@InputLayout, hasFocus)
            }
        }

        // The divider needs a ColorDrawable background, because dividerColor only recolors a
        // ColorDrawable.
        divider.background = ColorDrawable(context.getColorCompat(R.color.divider))

        val whitespaceRegex = "\\s++".toRegex()
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (isTrimWhitespaceEnabled && s != null && s.isNotEmpty()) {
                    // Leading whitespace is trimmed, then every remaining whitespace run is
                    // removed. For example, " a b c " becomes "abc".
                    val finalText = s.trimStart().replace(whitespaceRegex, "")

                    // Replacing the text re-enters this callback. The length check makes the
                    // second pass a no-op, which stops the recursion.
                    if (s.length != finalText.length) s.replace(0, s.length, finalText)
                }

                // Center alignment applies only to non-empty text, so the empty field and its hint
                // stay start-aligned.
                if (isAlignCenter && !s.isNullOrEmpty()) inputEditText.textAlignment = View.TEXT_ALIGNMENT_CENTER
                else {
                    inputEditText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    inputEditText.gravity = Gravity.START
                }
                divider.visibility = if (isDividerVisible) View.VISIBLE else View.GONE
                // isTextEmpty only reacts to real changes, so the clear button and drawable state
                // update only when emptiness flips.
                isTextEmpty = s.isNullOrEmpty()
                invalidateShowTogglePasswordButton()

                onTextChangeListeners.forEach { listener ->
                    listener.onTextChange(
                        view = this@InputLayout,
                        text = s.toString(),
                        fullText = fullText,
                    )
                }
            }

        })
        // Set after the watcher is attached. The field defaults to false, so an initially empty
        // field flips it and runs its setter once.
        isTextEmpty = inputEditText.text.isNullOrEmpty()

        setOnClickListener {
            inputEditText?.requestFocus()
        }
        // Focus is cleared from any other focused view so this field can take it. Returning false
        // lets the touch continue to the click handler.
        setOnTouchListener { _, _ ->
            rootView?.findFocus()?.let { focusedChild ->
                if (focusedChild != this@InputLayout && focusedChild != inputEditText) focusedChild.clearFocus()
            }

            false
        }

        attrs?.also { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.InputLayout).also {
                try {
                    val inputType = it.getInt(R.styleable.InputLayout_android_inputType, InputType.TYPE_CLASS_TEXT)
                    inputEditText.inputType = inputType

                    // Setting a password inputType installs a password transformation on the
                    // TextView, so the initial hidden state follows inputType. An explicit
                    // il_is_input_hidden below overrides it.
                    isInputHidden = inputEditText.transformationMethod is PasswordTransformationMethod
                    if (isPasswordInputType()) this.configurePasswordInput()
                    else if (inputType.containsFlag(InputType.TYPE_CLASS_PHONE)) {
                    } else if (inputType.containsFlag(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) || inputType.containsFlag(InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT) || inputType.containsFlag(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)) {
                    }

                    if (it.hasValue(R.styleable.InputLayout_il_is_input_hidden)) isInputHidden = it.getBoolean(R.styleable.InputLayout_il_is_input_hidden, isInputHidden)
                    if (it.hasValue(R.styleable.InputLayout_android_letterSpacing)) inputEditText.regularLetterSpacing = it.getFloat(R.styleable.InputLayout_android_letterSpacing, inputEditText.regularLetterSpacing)
                    if (it.hasValue(R.styleable.InputLayout_il_input_hidden_letter_spacing)) inputEditText.inputHiddenLetterSpacing = it.getFloat(R.styleable.InputLayout_il_input_hidden_letter_spacing, inputEditText.inputHiddenLetterSpacing)
                    if (it.hasValue(R.styleable.InputLayout_il_is_editable)) isEditable = it.getBoolean(R.styleable.InputLayout_il_is_editable, isEditable)
                    if (it.hasValue(R.styleable.InputLayout_android_imeOptions)) inputEditText.imeOptions = it.getInt(R.styleable.InputLayout_android_imeOptions, inputEditText.imeOptions)
                    if (it.hasValue(R.styleable.InputLayout_android_digits)) {
                        it.getString(R.styleable.InputLayout_android_digits)?.let { digits ->
                            try {
                                inputEditText.keyListener = DigitsKeyListener.getInstance(digits)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The length filter is appended to the existing filters instead of replacing
                    // them.
                    if (it.hasValue(R.styleable.InputLayout_android_maxLength)) inputEditText.filters = inputEditText.filters.toMutableList().apply {
                        add(InputFilter.LengthFilter(it.getInt(R.styleable.InputLayout_android_maxLength, Int.MAX_VALUE)))
                    }.toTypedArray()
                    if (it.hasValue(R.styleable.InputLayout_android_hint)) inputEditText.hint = it.getString(R.styleable.InputLayout_android_hint) ?: inputEditText.hint
                    if (it.hasValue(R.styleable.InputLayout_il_bottom_hint)) bottomHint = it.getString(R.styleable.InputLayout_il_bottom_hint).nonNullString
                    // Trim, caps, alignment and divider flags are applied before android:text, so
                    // the text watcher already uses them for the initial text.
                    isTrimWhitespaceEnabled = it.getBoolean(R.styleable.InputLayout_il_is_trim_whitespace_enabled, isTrimWhitespaceEnabled)
                    isCaps = it.getBoolean(R.styleable.InputLayout_il_is_caps_enabled, isCaps)
                    isAlignCenter = it.getBoolean(R.styleable.InputLayout_il_is_align_center, isAlignCenter)
                    isDividerVisible = it.getBoolean(R.styleable.InputLayout_il_is_divider_visible, isDividerVisible)
                    isHighLightCloseError = it.getBoolean(R.styleable.InputLayout_il_is_highlight_close_error, isHighLightCloseError)
                    if (it.hasValue(R.styleable.InputLayout_android_text)) inputEditText.setText(it.getString(R.styleable.InputLayout_android_text) ?: inputEditText.text)
                    hiddenInputTextColor = context.getAttributeColor(R.attr._color_txt).let { defValue ->
                        if (it.hasValue(R.styleable.InputLayout_il_input_hidden_text_color)) {
                            it.getColor(R.styleable.InputLayout_il_input_hidden_text_color, defValue)
                        } else defValue
                    }
                    isShowErrorStateOnEmptyEnabled = it.getBoolean(R.styleable.InputLayout_il_is_error_state_on_empty_enabled, isShowErrorStateOnEmptyEnabled)
                    shouldReserveSpaceForErrorContainer = it.getBoolean(R.styleable.InputLayout_il_should_reserve_space_for_error, shouldReserveSpaceForErrorContainer)
                    if (it.hasValue(R.styleable.InputLayout_il_is_clear_button_enabled)) isClearButtonEnabled = it.getBoolean(R.styleable.InputLayout_il_is_clear_button_enabled, isClearButtonEnabled)
                    if (it.hasValue(R.styleable.InputLayout_il_etxt_keyboard_anchor_id)) {
                        inputEditText.keyboardAnchorViewId = it.getResourceId(R.styleable.InputLayout_il_etxt_keyboard_anchor_id, inputEditText.keyboardAnchorViewId)

                        if (it.hasValue(R.styleable.InputLayout_il_etxt_keyboard_anchor_extra_offset)) inputEditText.keyboardAnchorViewExtraOffset = it.getDimension(R.styleable.InputLayout_il_etxt_keyboard_anchor_extra_offset, inputEditText.keyboardAnchorViewExtraOffset)
                    }
                    if (it.hasValue(R.styleable.InputLayout_il_etxt_prefix)) inputEditText.prefix = it.getString(R.styleable.InputLayout_il_etxt_prefix) ?: inputEditText.prefix
                    if (it.hasValue(R.styleable.InputLayout_il_etxt_prefix_delimiter)) inputEditText.prefixDelimiter = it.getString(R.styleable.InputLayout_il_etxt_prefix_delimiter) ?: inputEditText.prefixDelimiter
                    if (it.hasValue(R.styleable.InputLayout_il_etxt_suffix)) inputEditText.suffix = it.getString(R.styleable.InputLayout_il_etxt_suffix) ?: inputEditText.suffix
                    if (it.hasValue(R.styleable.InputLayout_il_etxt_suffix_delimiter)) inputEditText.suffixDelimiter = it.getString(R.styleable.InputLayout_il_etxt_suffix_delimiter) ?: inputEditText.suffixDelimiter
                    if (it.hasValue(R.styleable.InputLayout_il_input_filter_regex)) {
                        it.getString(R.styleable.InputLayout_il_input_filter_regex)?.let { regex ->
                            inputEditText.inputFilterRegex = regex.toRegex()
                        }
                    }
                    if (it.hasValue(R.styleable.InputLayout_il_input_filter_regex_type)) {
                        // The attribute integer is used directly as an ordinal index, so it must
                        // lie within InputFilterRegexType's range.
                        inputEditText.inputFilterRegexType = EditText.InputFilterRegexType.values()[
                                it.getInt(R.styleable.InputLayout_il_input_filter_regex_type, EditText.InputFilterRegexType.MATCH.ordinal)
                        ]
                    }
                    if (it.hasValue(R.styleable.InputLayout_il_divider_offset_start)) dividerOffsetStart = it.getDimension(R.styleable.InputLayout_il_divider_offset_start, dividerOffsetStart.toFloat()).roundToInt()

                    if (it.hasValue(R.styleable.InputLayout_il_divider_offset_end)) dividerOffsetEnd = it.getDimension(R.styleable.InputLayout_il_divider_offset_end, dividerOffsetEnd.toFloat()).roundToInt()

                    // A maxLines of zero or less means unlimited lines.
                    if (it.hasValue(R.styleable.InputLayout_android_maxLines)) inputEditText.maxLines = it.getInt(R.styleable.InputLayout_android_maxLines, inputEditText.maxLines).takeIf { maxLines -> maxLines > 0 } ?: Int.MAX_VALUE

                    if (it.hasValue(R.styleable.InputLayout_il_left_button_tint)) leftButtonTintList = it.getColorStateList(R.styleable.InputLayout_il_left_button_tint)
                    if (it.hasValue(R.styleable.InputLayout_il_clear_button_tint)) clearButtonTintList = it.getColorStateList(R.styleable.InputLayout_il_clear_button_tint)
                    if (it.hasValue(R.styleable.InputLayout_il_right_button_tint)) rightButtonTintList = it.getColorStateList(R.styleable.InputLayout_il_right_button_tint)

                    if (it.hasValue(R.styleable.InputLayout_il_left_button_src)) leftButtonDrawable = it.getDrawable(R.styleable.InputLayout_il_left_button_src)
                    if (it.hasValue(R.styleable.InputLayout_il_right_button_src)) rightButtonDrawable = it.getDrawable(R.styleable.InputLayout_il_right_button_src)
                } finally {
                    it.recycle()
                }
            }
        }

        if (isInEditMode) {
            // In the layout preview with no bottom hint, the error text uses a fixed color.
            if (bottomHint.isNullOrEmpty()) errorTextColor = Color.parseColor("#747578")
        }

        // The animator is assigned through the overridden setter, which drops it in the layout
        // preview.
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.sla_input)
        // The overridden setOnFocusChangeListener only stores the outer listener. The platform
        // listener of this view is set to this object directly, so its own focus changes also
        // reach onFocusChange.
        super.setOnFocusChangeListener(this)

        jumpDrawablesToCurrentState()
        refreshDrawableState()

        // A final pass applies every derived state. Setters that early-return on unchanged
        // defaults, such as isClearButtonEnabled staying false, never ran these invalidations.
        invalidateError()
        invalidateClearButton()
        invalidateInputVisibility()
        invalidateShowTogglePasswordButton()
    }

    /** Routes leading/trailing child views into the start/end positions of [inputContainer]. */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        child ?: return

        // Views inflated into this layout get InputLayout.LayoutParams from
        // generateLayoutParams(attrs). Other params, or a null childType, fall through to normal
        // placement.
        when ((params as? LayoutParams)?.childType) {
            ChildType.VIEW_START -> child.apply {
                // A new slot view replaces any previous one in the same slot.
                customLeftView?.also(inputContainer::removeView)
                customLeftView = child
                // Index 0 puts the leading view before everything in inputContainer. The trailing
                // view below is appended last.
                inputContainer.addView(child, 0, params)
            }

            ChildType.VIEW_END -> child.apply {
                customRightView?.also(inputContainer::removeView)
                customRightView = child
                inputContainer.addView(child, params)
            }

            else -> super.addView(child, index, params)
        }
    }

    /** Forwards the hide/show request to the inner [EditText]. */
    fun hideInput(hide: Boolean = true) {
        inputEditText?.hideInput(hide)
    }

    /** Registers a callback invoked whenever the [EditText]'s hidden state changes. */
    fun onInputHiddenChanged(onChanged: (Boolean) -> Unit) {
        inputEditText?.onInputHiddenChanged(onChanged)
    }

    /** Sets [text] to the inner [EditText] and places the cursor at its end. */
    fun setTextEndSelection(text: CharSequence) {
        inputEditText.setTextEndSelection(text)
    }

    /** Caches the current editable state flags from [inputEditText] so they can be restored
     * after switching out of non-editable mode. */
    private fun updateStoredEditableInfo() {
        inputEditText?.apply {
            isEnabledInEditableMode = isEnabled
            isClickableInEditableMode = isClickable
            isLongClickableInEditableMode = isLongClickable
            isTextSelectableInEditableMode = isTextSelectable
        }
    }

    /** Applies the cached editable configuration to [inputEditText], clear button, and side icons. */
    private fun invalidateEditable() {
        inputEditText?.apply {
            // The effective state is the editable flag ANDed with the cached flag. A field that
            // was disabled before leaving edit mode stays disabled after returning.
            isEnabled = this@InputLayout.isEditable && this@InputLayout.isEnabledInEditableMode
            isClickable = this@InputLayout.isEditable && this@InputLayout.isClickableInEditableMode
            isLongClickable = this@InputLayout.isEditable && this@InputLayout.isLongClickableInEditableMode
            setTextIsSelectable(this@InputLayout.isEditable && this@InputLayout.isTextSelectableInEditableMode)

            // A non-editable field must not keep focus or the keyboard target.
            if (!this@InputLayout.isEditable) clearFocus()
        }
        btnClear.isEnabled = isEditable
        leftButton.isEnabled = isEditable
        rightButton.isEnabled = isEditable
    }

    /** Shows or hides the clear ("X") button based on text emptiness and enable state. */
    private fun invalidateClearButton() {
        val isClearButtonShown = !isTextEmpty && isClearButtonEnabled

        inputContainer.tryBeginDelayedTransition()
        btnClear.visibility = if (isClearButtonShown) View.VISIBLE else View.GONE
    }

    /** Animates error visibility changes and updates the clear-button tint when an error is active. */
    private fun invalidateError() {
        (parent as? ViewGroup)?.apply {
            // The transitions run sequentially: the old text fades out, bounds change, then the
            // new text fades in. The text is swapped only when the fade-out ends or is cancelled,
            // so the old message never shows during the fade-in.
            tryBeginDelayedTransition(
                TransitionSet()
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                    .addTransition(Fade(Fade.OUT).addListener(object : TransitionListenerAdapter() {
                        override fun onTransitionEnd(transition: Transition) {
                            errorTextView.text = error ?: bottomHint
                        }

                        override fun onTransitionCancel(transition: Transition) {
                            errorTextView.text = error ?: bottomHint
                        }
                    }))
                    .addTransition(ChangeBounds())
                    .addTransition(Fade(Fade.IN))
                    .addTarget(this)
                    .addTarget(errorContainer)
                    .excludeChildren(this, true)
                    .excludeTarget(inputContainer, true)
                    .excludeChildren(inputContainer, true)
                    .apply {
                        // This is the index of this InputLayout within its parent, not of
                        // inputContainer. The view itself and every sibling after it are targeted,
                        // because they shift when the error area changes height.
                        val inputContainerIndex = indexOfChild(this@InputLayout)
                        if (inputContainerIndex > -1) {
                            children.drop(inputContainerIndex).forEach { itemView ->
                                addTarget(itemView)
                                excludeChildren(itemView, true)
                            }
                        }
                    }
            )
        } ?: run {
            // With no ViewGroup parent there is nothing to animate. The text is set at once and
            // alpha is reset, in case a fade left it transparent.
            errorTextView.text = error ?: bottomHint
            errorTextView.alpha = 1f
        }
        // Visibility is changed after the delayed transition has been begun so that the change is
        // animated by it.
        errorContainer.visibility = getTargetErrorTextContainerVisibility()

        if (isHighLightCloseError && getTargetErrorTextContainerVisibility() == View.VISIBLE) {
            // While the error area is visible the clear button uses the error color; otherwise
            // its configured tint list is applied each time the error is re-evaluated.
            btnClear.imageTintList = ColorStateList.valueOf(getColorCompat(R.color.error))
        } else {
            btnClear.imageTintList = clearButtonTintList ?: ColorStateList.valueOf(getColorCompat(R.color.ic_secondary))
        }
    }

    /** Shows or hides the password toggle button based on text presence and focus. */
    private fun invalidateShowTogglePasswordButton() {
        if (!isPasswordInputType()) return

        // The toggle is hidden only while the text is empty and the field is unfocused. It is
        // shown in every other combination.
        val shouldShowButton = !(isTextEmpty && !inputEditText.hasFocus())

        // An unchanged state returns early so no redundant transition is started.
        if (isPasswordToggleButtonShownOrShowing == shouldShowButton) return
        // The shown state is cached only once attached. Calls made before attach therefore never
        // suppress the re-check in onAttachedToWindow.
        if (isAttachedToWindow) isPasswordToggleButtonShownOrShowing = shouldShowButton

        inputContainer.tryBeginDelayedTransition()
        rightButton.visibility = if (shouldShowButton) View.VISIBLE else View.GONE
    }

    /** Applies the current [isInputHidden] state to the [EditText], its text color and the button icon. */
    private fun invalidateInputVisibility() {
        inputEditText.withCurrentSelection {
            inputEditText.hideInput(isInputHidden)
            inputEditText.setTextColor(if (isInputHidden) hiddenInputTextColor else inputTextColor)
        }
        // The icon follows the current state: the show icon while the text is visible, the hide
        // icon while it is masked.
        if (isPasswordInputType()) rightButton.setImageResource(
            if (!isInputHidden) R.drawable.ic_show_password else R.drawable.ic_hide_password
        )
    }

    /** Makes the end button act as a toggle for the password visibility. */
    private fun configurePasswordInput() {
        rightButton.visibility = View.VISIBLE
        // Each click flips the masking, and the setter updates the icon and text color.
        rightButton.setOnClickListener { isInputHidden = !isInputHidden }
        invalidateInputVisibility()
        // Password input types switch a TextView to a monospace typeface. This restores the
        // default typeface.
        inputEditText.typeface = Typeface.DEFAULT
    }
    // endregion

    // region functionality

    private val Any?.nonNullString: String
        get() = this?.toString() ?: ""

    private fun isPasswordInputType(): Boolean {
        val inputType = inputEditText.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD) ||
                inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
                inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ||
                inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
    }

    /**
     * This is true when every bit of flag is set in this. For example, 0x81 (text class with the
     * password variation) contains 0x80. Since variations are multi-bit values, 0x90 also contains
     * 0x10 and 0x80, and a flag of 0 always matches.
     */
    fun Int.containsFlag(flag: Int) = (this or flag) == this

    private fun setupInitialPropertiesState() {
        if (leftButtonTintList == null) leftButtonTintList = leftButton.imageTintList
        if (rightButtonTintList == null) rightButtonTintList = rightButton.imageTintList
        if (clearButtonTintList == null) clearButtonTintList = btnClear.imageTintList

        // Only the default color of each inflated tint list is copied into the plain tint fields,
        // through their setters.
        leftButton.imageTintList?.defaultColor?.let(::leftButtonTint::set)
        rightButton.imageTintList?.defaultColor?.let(::rightButtonTint::set)
        btnClear.imageTintList?.defaultColor?.let(::clearButtonTint::set)

        dividerColor = (divider.background as? ColorDrawable)?.color ?: context.getAttributeColor(R.attr._color_divider)
        // height is 0 before the first layout, in which case the divider dimension resource is
        // used.
        dividerWidth = divider.height.takeIf { it > 0 }?.toFloat() ?: resources.getDimension(R.dimen.divider)
        inputContainerAlpha = inputContainer.alpha

        // The hidden and visible text colors both start as the inflated text color until they are
        // overridden.
        inputTextColor = inputEditText.currentTextColor
        hiddenInputTextColor = inputEditText.currentTextColor

        errorTextColor = errorTextView.currentTextColor
    }

    /**
     * Registers a listener that will be notified on every text change.
     *
     * @param listener Listener to add.
     */
    fun addTextChangeListener(listener: OnTextChangeListener) {
        onTextChangeListeners.add(listener)
    }

    /**
     * Unregisters a previously-added text change listener.
     *
     * @param listener Listener to remove.
     */
    fun removeTextChangeListener(listener: OnTextChangeListener) {
        onTextChangeListeners.remove(listener)
    }

    /**
     * Adds a focus-change listener directly to the inner [EditText].
     *
     * @param listener Listener to add.
     */
    fun addOnInputFocusChangeListener(listener: OnFocusChangeListener) {
        inputEditText.addOnFocusChangeListener(listener)
    }

    /**
     * Removes a focus-change listener previously added via [addOnInputFocusChangeListener].
     *
     * @param listener Listener to remove.
     */
    fun removeOnInputFocusChangeListener(listener: OnFocusChangeListener) {
        inputEditText.removeOnFocusChangeListener(listener)
    }

    /** Removes all focus-change listeners from the inner [EditText]. */
    fun removeAllOnInputFocusChangeListener() {
        inputEditText.removeAllOnFocusChangeListener()
    }

    // endregion

    // region callbacks

    /** Forwards the focus change event to the registered inner focus listener. */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        innerOnFocusChangeListener?.onFocusChange(v, hasFocus)
    }

    /** Stores [l] as the inner focus listener instead of the standard view listener. */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        // The platform listener of this view stays `this`. Callers only replace the listener that
        // onFocusChange forwards to.
        innerOnFocusChangeListener = l
    }

    /** Accepts only [InputLayout.LayoutParams] instances. */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    /** Returns default layout params that match the parent in both dimensions. */
    override fun generateDefaultLayoutParams(): android.widget.LinearLayout.LayoutParams {
        // Children added without params fill the parent in both dimensions.
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** Inflates attributes from [attrs] to create a new [InputLayout.LayoutParams]. */
    override fun generateLayoutParams(attrs: AttributeSet?): android.widget.LinearLayout.LayoutParams {
        return LayoutParams(context, attrs)
    }

    /** Copies [p] into a new [InputLayout.LayoutParams] instance. */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): android.widget.LinearLayout.LayoutParams {
        return LayoutParams(p)
    }

    /**
     * Disables state-list animators while in edit mode to prevent state animations
     * from firing in the IDE preview.
     */
    override fun setStateListAnimator(stateListAnimator: StateListAnimator?) {
        // The layout preview always gets no state-list animator.
        if (isInEditMode) super.setStateListAnimator(null) else super.setStateListAnimator(stateListAnimator)
    }

    /** Refreshes the password-toggle button and drawable state when attached to a window. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This re-checks the toggle that was skipped before attach, then snaps drawables to the
        // current state without animating.
        invalidateShowTogglePasswordButton()
        jumpDrawablesToCurrentState()
        refreshDrawableState()
    }

    /** Merges the focused, empty, error, and bottom-hint states into the default drawable state array. */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Four extra slots are reserved for the custom states. Error and bottom hint are mutually
        // exclusive, so at most three are merged.
        val drawableState = super.onCreateDrawableState(extraSpace + 4)

        if (inputEditText.isFocused) mergeDrawableStates(drawableState, STATE_FOCUSED)
        if (inputEditText.text.isNullOrEmpty()) mergeDrawableStates(drawableState, STATE_EMPTY)
        if (!error.isNullOrEmpty()) mergeDrawableStates(drawableState, STATE_ERROR)
        else if (!bottomHint.isNullOrEmpty()) mergeDrawableStates(drawableState, STATE_BOTTOM_HINT)

        return drawableState
    }

    /** Freezes only this view's state; the inner [EditText] state is stored in [onSaveInstanceState]. */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are not frozen by id. The inner views have fixed ids from the inflated layout,
        // so several InputLayouts in one hierarchy would overwrite each other's state. The
        // EditText state is bundled by hand instead.
        dispatchFreezeSelfOnly(container)
    }

    /** Thaws only this view's state; the inner [EditText] state is restored in [onRestoreInstanceState]. */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /** Restores all widget-specific state from the given [Bundle] snapshot. */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Anything that is not a Bundle comes from the base class, not from this view, and is
        // passed straight through.
        if (state !is Bundle) {
            super.onRestoreInstanceState(state)
            return
        }

        // The base state is nested under its own key because this Bundle replaces it as the saved
        // Parcelable.
        super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))
        isAlignCenter = state.getBoolean(EXTRA_KEY_IS_ALIGN_CENTER, isAlignCenter)
        isDividerVisible = state.getBoolean(EXTRA_KEY_IS_DIVIDER_VISIBLE, isDividerVisible)
        inputEditText.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_INPUT_STATE))

        isClearButtonEnabled = state.getBoolean(EXTRA_KEY_IS_CLEAR_BUTTON_ENABLED)
        // The password toggle is rewired first, because the restored inputType arrives with the
        // EditText state above.
        if (isPasswordInputType()) this@InputLayout.configurePasswordInput()
        isInputHidden = state.getBoolean(EXTRA_KEY_IS_INPUT_HIDDEN, isInputHidden)
        isShowErrorStateOnEmptyEnabled = state.getBoolean(EXTRA_KEY_IS_SHOW_ERROR_STATE_ON_EMPTY_ENABLED, isShowErrorStateOnEmptyEnabled)
        isTrimWhitespaceEnabled = state.getBoolean(EXTRA_KEY_IS_TRIM_WHITESPACE_ENABLED, isTrimWhitespaceEnabled)
        isCaps = state.getBoolean(EXTRA_KEY_IS_CAPS_ENABLED, isCaps)
        isEditable = state.getBoolean(EXTRA_KEY_IS_EDITABLE, isEditable)
        isHighLightCloseError = state.getBoolean(EXTRA_KEY_IS_HIGHLIGHT_CLOSE_BUTTON, isHighLightCloseError)


        isEnabledInEditableMode = state.getBoolean(EXTRA_KEY_IS_ENABLED_IN_EDIT_MODE, isEnabledInEditableMode)
        isClickableInEditableMode = state.getBoolean(EXTRA_KEY_IS_CLICKABLE_IN_EDIT_MODE, isClickableInEditableMode)
        isLongClickableInEditableMode = state.getBoolean(EXTRA_KEY_IS_LONG_CLICKABLE_IN_EDIT_MODE, isLongClickableInEditableMode)
        isTextSelectableInEditableMode = state.getBoolean(EXTRA_KEY_IS_TEXT_SELECTABLE_IN_EDIT_MODE, isTextSelectableInEditableMode)


        shouldReserveSpaceForErrorContainer = state.getBoolean(EXTRA_KEY_SHOULD_RESERVE_SPACE_FOR_ERROR, shouldReserveSpaceForErrorContainer)
        // A missing error was saved as "". The error setter turns it back into null, which is the
        // no-error fallback.
        error = state.getString(EXTRA_KEY_ERROR)
        bottomHint = state.getString(EXTRA_KEY_BOTTOM_HINT_LABEL).nonNullString

        dividerOffsetStart = state.getInt(EXTRA_KEY_DIVIDER_OFFSET_START)
        dividerOffsetEnd = state.getInt(EXTRA_KEY_DIVIDER_OFFSET_END)

        state.getParcelable<ColorStateList>(EXTRA_KEY_LEFT_BUTTON_TINT)
            ?.let(::leftButtonTintList::set)
        state.getParcelable<ColorStateList>(EXTRA_KEY_RIGHT_BUTTON_TINT)
            ?.let(::rightButtonTintList::set)
        state.getParcelable<ColorStateList>(EXTRA_KEY_CLEAR_BUTTON_TINT)
            ?.let(::clearButtonTintList::set)

        jumpDrawablesToCurrentState()
        refreshDrawableState()
        invalidate()
    }

    /** Serializes all widget-specific state into a [Bundle] for the instance-state mechanism. */
    override fun onSaveInstanceState(): Parcelable? {
        return BundleBuilder().apply {
            toValue(EXTRA_KEY_SUPER_STATE, super.onSaveInstanceState())
            toValue(EXTRA_KEY_INPUT_STATE, inputEditText.onSaveInstanceState())
            toValue(EXTRA_KEY_IS_CLEAR_BUTTON_ENABLED, isClearButtonEnabled)
            toValue(EXTRA_KEY_IS_INPUT_HIDDEN, isInputHidden)
            toValue(EXTRA_KEY_IS_SHOW_ERROR_STATE_ON_EMPTY_ENABLED, isShowErrorStateOnEmptyEnabled)
            toValue(EXTRA_KEY_IS_TRIM_WHITESPACE_ENABLED, isTrimWhitespaceEnabled)
            toValue(EXTRA_KEY_IS_CAPS_ENABLED, isCaps)
            toValue(EXTRA_KEY_IS_ALIGN_CENTER, isAlignCenter)
            toValue(EXTRA_KEY_IS_DIVIDER_VISIBLE, isDividerVisible)
            toValue(EXTRA_KEY_IS_HIGHLIGHT_CLOSE_BUTTON, isHighLightCloseError)
            toValue(EXTRA_KEY_IS_EDITABLE, isEditable)

            toValue(EXTRA_KEY_IS_ENABLED_IN_EDIT_MODE, isEnabledInEditableMode)
            toValue(EXTRA_KEY_IS_CLICKABLE_IN_EDIT_MODE, isClickableInEditableMode)
            toValue(EXTRA_KEY_IS_LONG_CLICKABLE_IN_EDIT_MODE, isLongClickableInEditableMode)
            toValue(EXTRA_KEY_IS_TEXT_SELECTABLE_IN_EDIT_MODE, isTextSelectableInEditableMode)

            toValue(EXTRA_KEY_SHOULD_RESERVE_SPACE_FOR_ERROR, shouldReserveSpaceForErrorContainer)

            // null is stored as "", so the restored error is never null in the bundle.
            toValue(EXTRA_KEY_ERROR, error.nonNullString)
            toValue(EXTRA_KEY_BOTTOM_HINT_LABEL, bottomHint.nonNullString)

            toValue(EXTRA_KEY_DIVIDER_OFFSET_START, dividerOffsetStart)
            toValue(EXTRA_KEY_DIVIDER_OFFSET_END, dividerOffsetEnd)

            toValue(EXTRA_KEY_LEFT_BUTTON_TINT, leftButtonTintList)
            toValue(EXTRA_KEY_RIGHT_BUTTON_TINT, rightButtonTintList)
            toValue(EXTRA_KEY_CLEAR_BUTTON_TINT, clearButtonTintList)
        }.build()
    }

    // endregion

    var text: CharSequence
        get() = inputEditText.text.nonNullString
        set(value) {
            // An equal value skips setText, which avoids a redundant text-change pass.
            if (value == inputEditText.text) return

            inputEditText.setText(value)
        }

    val fullText: String
        get() = inputEditText.fullText

    private fun getTargetErrorTextContainerVisibility(): Int {
        // The error area is visible when either an error or a bottom hint is non-empty. Otherwise
        // it is INVISIBLE when space is reserved, which keeps its height, and GONE when it is not.
        return if ((error ?: bottomHint).isNullOrEmpty()) if (shouldReserveSpaceForErrorContainer) View.INVISIBLE else View.GONE
        else View.VISIBLE
    }

    fun setError(value: CharSequence?) {
        error = value
    }

    /** Current error; the stored value falls back to [bottomHint], which reads back as null. */
    var error: CharSequence? = null
        get() = if (field == bottomHint) null else field
        @JvmName("assignError") set(value) {
            // lastError keeps the previous stored value, which may be the hint fallback, so the
            // check below compares like with like.
            this.lastError = field

            // Null and empty values both collapse to null and then to bottomHint. For example,
            // error = "" with bottomHint "Optional" stores "Optional", and error then reads null.
            field = value.run {
                if (isNullOrEmpty()) null
                else this
            } ?: bottomHint

            if (!field.isNullOrEmpty()) errorTextView.text = field
            // Drawable state is refreshed only when the stored value changes between empty and
            // non-empty, or between hint and non-hint. For example, going from null to "Bad"
            // refreshes, but going from "Bad" to "Worse" does not.
            if (lastError.isNullOrEmpty() != field.isNullOrEmpty() || (lastError == bottomHint) != (field == bottomHint)) {
                refreshDrawableState()
            }
            invalidateError()
        }

    fun setHint(value: CharSequence?) {
        hint = value
    }

    var hint: CharSequence?
        get() = inputEditText.hint
        @JvmName("assignHint") set(value) {
            inputEditText.hint = value
        }

    var onInputHiddenChangeListener: EditText.OnInputHiddenChangeListener?
        get() = inputEditText?.onInputHiddenChangeListener
        set(value) {
            inputEditText?.onInputHiddenChangeListener = value
        }
}
