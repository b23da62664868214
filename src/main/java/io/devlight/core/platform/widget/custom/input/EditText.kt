/*
 * An Android text input that draws an optional prefix and suffix around the typed text, filters
 * typed text through a configurable regex, groups phone digits into a fixed mask, and can point
 * keyboard scrolling at a separate anchor view. The prefix is drawn in onDraw, and room is made
 * for it by widening the left padding in invalidateMeasuredPrefixWidth; getPaddingLeft and
 * getPaddingStart subtract that width again, so callers see the padding without the prefix. Each
 * edit passes through a text watcher that strips a retyped prefix, then through
 * applyFilteringIfNeeded, then through invalidatePrefixIfNeeded, which keeps lastText as the last
 * accepted value used for rollback. Focus changes update hint color, prefix width and IME action,
 * then fan out to one replaceable listener and a set of added listeners. Prefix, suffix, text,
 * selection, focus and filter settings go into a Bundle on save and are read back from it on
 * restore.
 */
package io.devlight.core.platform.widget.custom.input

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.R
import io.devlight.core.platform.extension.absHeight
import io.devlight.core.platform.extension.absWidth
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import kotlin.text.Regex

/**
 * The view registers itself as the platform focus listener in init, so its own focus handling runs
 * before any listener a caller supplies.
 */
open class EditText : io.devlight.core.platform.widget.custom.property.EditText, View.OnFocusChangeListener {

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; a value survives a
         * restore only if both sides use the same constant, whatever its string value is.
         */
        private const val EXTRA_KEY_TEXT = "EXTRA_KEY_TEXT"
        private const val EXTRA_KEY_LAST_TEXT = "EXTRA_KEY_LAST_TEXT"
        private const val EXTRA_KEY_SELECTION_START = "EXTRA_KEY_SELECTION_START"
        private const val EXTRA_KEY_SELECTION_END = "EXTRA_KEY_SELECTION_END"
        private const val EXTRA_KEY_HAS_FOCUS = "EXTRA_KEY_HAS_FOCUS"
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_ANCHOR_VIEW_ID = "EXTRA_KEY_ANCHOR_VIEW_ID"
        private const val EXTRA_KEY_ANCHOR_VIEW_EXTRA_OFFSET = "EXTRA_KEY_ANCHOR_VIEW_EXTRA_OFFSET"
        private const val EXTRA_KEY_SHOULD_HIDE_KEYBOARD_ON_IME_DONE = "EXTRA_KEY_SHOULD_HIDE_KEYBOARD_ON_IME_DONE"
        private const val EXTRA_KEY_SHOULD_SHOW_PREFIX_ON_FOCUS = "EXTRA_KEY_SHOULD_SHOW_PREFIX_ON_FOCUS"
        private const val EXTRA_KEY_PREFIX = "EXTRA_KEY_SHOULD_PREFIX"
        private const val EXTRA_KEY_PREFIX_DELIMITER = "EXTRA_KEY_SHOULD_PREFIX_DELIMITER"
        private const val EXTRA_KEY_SUFFIX = "EXTRA_KEY_SHOULD_SUFFIX"
        private const val EXTRA_KEY_SUFFIX_DELIMITER = "EXTRA_KEY_SHOULD_SUFFIX_DELIMITER"
        private const val EXTRA_KEY_INPUT_FILTER_REGEX = "EXTRA_KEY_INPUT_FILTER_REGEX"
        private const val EXTRA_KEY_INPUT_FILTER_REGEX_TYPE = "EXTRA_KEY_INPUT_FILTER_REGEX_TYPE"

        /**
         * Each "0" stands for one digit and the spaces sit at index 2 and 6, where the phone
         * watcher inserts group breaks; the mask length of 11 is also the maximum length of phone
         * text.
         */
        private const val PHONE_MASK = "00 000 0000"

        /**
         * Assigned as the hint color while the prefix is shown on focus; realHintColorStateList
         * refuses to store it, so the real hint color can be put back afterwards.
         */
        private val HIDE_HINT_COLOR_STATE_LIST: ColorStateList = ColorStateList.valueOf(Color.parseColor("#009E00F7"))
    }

    /**
     * Every constructor calls init after the superclass constructor, when the property
     * initializers in this class have already run, so the setters used by init see initialized
     * fields.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    /**
     * Turns a null text into an empty string, so comparisons with lastText and the prefix never
     * deal with null.
     */
    private val Editable?.orEmpty: String
        get() = this?.toString() ?: ""

    private val CharSequence?.orEmpty: String
        get() = this?.toString() ?: ""

    /**
     * True only while invalidateMeasuredPrefixWidth runs; during that window getPaddingLeft and
     * getPaddingStart return the raw padding including the prefix width.
     */
    private var isInternalPaddingSetting: Boolean = false
    /**
     * Held weakly so this view does not keep the anchor alive; it stays empty until the id setter
     * or onAttachedToWindow finds the view in the root.
     */
    private var keyboardAnchorViewReference = WeakReference<View?>(null)
    var onImeActionDoneClickListener: OnImeActionDoneClickListener? = null
    var onInputHiddenChangeListener: OnInputHiddenChangeListener? = null
    /**
     * The lookup happens here only when attached, because rootView has no siblings before that;
     * otherwise onAttachedToWindow resolves the id. An id of 0 is treated as no anchor there.
     */
    var keyboardAnchorViewId: Int = 0
        set(value) {
            if (field != value) {
                keyboardAnchorViewReference = WeakReference(null)
                if (isAttachedToWindow) {
                    rootView?.findViewById<View>(value)?.let {
                        keyboardAnchorViewReference = WeakReference(it)
                    }
                }
                field = value
            }
        }
    /**
     * Pixels added to the bottom of the anchor rectangle in getGlobalVisibleRect and
     * requestRectangleOnScreen.
     */
    var keyboardAnchorViewExtraOffset: Float = 0F
    private var suffixLength: Int = 0
    private var prefixLength: Int = 0
    /**
     * Set in onMeasure and used as the upper bound for the prefix width. Example: measured width
     * 300 with original padding 16 and 16 gives 268, so a prefix measuring 400 px reserves only
     * 268.
     */
    private var viewPaddedWidth: Int = 0
    /**
     * For ACCEPT the shared matcher receives the new pattern at once; setText(text) then runs the
     * current text through the watcher, so it is filtered by the new rule.
     */
    var inputFilterRegex: Regex? = null
        set(value) {
            if (field != value) {
                field = value
                if (value != null && inputFilterRegexType == InputFilterRegexType.ACCEPT) {
                    acceptMatcher.usePattern(value.toPattern())
                }
                setText(text) // refresh for input filter regex
            }
        }
    /**
     * Read from the saved state and consumed in onAttachedToWindow, where a focus request can take
     * effect.
     */
    private var requestFocusOnRestore = false
    /**
     * Font resource from XML; onAttachedToWindow applies it once more for password input types and
     * then clears it, so later attaches skip that step.
     */
    private var attrTypefaceResId: Int? = null
    /**
     * Pixel width currently added to the left padding; the padding getters subtract it, and
     * invalidateMeasuredPrefixWidth subtracts it to recover originalPadding.
     */
    private var measuredPrefixWidth: Float = 0f
    /**
     * Padding without the prefix width; its left edge is also the x position where onDraw draws
     * the prefix.
     */
    private val originalPadding = Rect()
    /**
     * Scratch rectangles reused by onDraw and requestRectangleOnScreen, so no Rect is allocated
     * per call.
     */
    private val realViewBounds = Rect()
    private val canvasClipBoundsPadded = Rect()
    private val tempRect = Rect()
    private val innerRect = Rect()
    /**
     * When true the prefix appears as soon as the view is focused, even with empty text, and the
     * hint is hidden; when false the prefix shows only once there is text.
     */
    var shouldShowPrefixOnFocus: Boolean = true
        set(value) {
            if (field != value) {
                field = value

                invalidateHintTextColor()
                invalidateMeasuredPrefixWidth()
                invalidate()
            }
        }
    /**
     * Each assignment rebuilds prefixFormatted and the reserved padding, even when the value is
     * unchanged.
     */
    var prefix: String? = null
        set(value) {
            field = value

            invalidatePrefixFormatted()
            invalidateMeasuredPrefixWidth()
            invalidate()
        }
    var prefixDelimiter: String? = " "
        set(value) {
            field = value

            invalidatePrefixFormatted()
            invalidateMeasuredPrefixWidth()
            invalidate()
        }
    /**
     * Builds delimiter plus suffix, for example " kg" with length 3; a null or empty suffix gives
     * "" whatever the delimiter. The suffix reserves no padding and is drawn after the end of the
     * text.
     */
    var suffix: String? = null
        set(value) {
            field = value
            suffixFormatted = if (!suffix.isNullOrEmpty()) {
                (suffixDelimiter ?: "") + suffix
            } else {
                ""
            }
            suffixLength = suffixFormatted.length

            invalidate()
        }
    /**
     * Rebuilds suffixFormatted the same way as the suffix setter, so the two may be assigned in
     * either order.
     */
    var suffixDelimiter: String? = " "
        set(value) {
            field = value
            suffixFormatted = if (!suffix.isNullOrEmpty()) {
                (suffixDelimiter ?: "") + suffix
            } else {
                ""
            }
            suffixLength = suffixFormatted.length

            invalidate()
        }
    var shouldHideKeyboardOnImeDone = true
    /**
     * Last text accepted by filtering; MATCH rollback restores it, and invalidatePrefixIfNeeded
     * compares against it to detect an empty/non-empty flip.
     */
    private var lastText: String = text.orEmpty
    /**
     * Text as displayed, built from the same parts that are drawn. Example: prefix "USD",
     * delimiter " ", text "10" and no suffix give "USD 10".
     */
    val fullText: String get() = prefixFormatted + text.orEmpty + suffixFormatted
    private var prefixFormatted: String = ""
    private var suffixFormatted: String = ""
    /**
     * Separate paint copied from paint before each prefix or suffix draw, so changing its color
     * does not touch the view's own paint.
     */
    private var textPaint: TextPaint = TextPaint(paint)
    /**
     * onDraw assigns hintTextColors here on every frame; ignoring the hiding list keeps the real
     * color while the hint is hidden.
     */
    private var realHintColorStateList: ColorStateList = hintTextColors
        set(value) {
            if (field != value && value != HIDE_HINT_COLOR_STATE_LIST) {
                field = value
            }
        }
    /**
     * One matcher reused for ACCEPT filtering. It starts with an empty pattern, gets the real one
     * from the regex or type setters, and is reset to the new input on each use.
     */
    private val acceptMatcher = Pattern.compile("").matcher("")
    /**
     * The listener a caller passes to setOnEditorActionListener; the platform slot holds the
     * wrapper installed in init, which forwards to this one.
     */
    private var innerEditorListener: TextView.OnEditorActionListener? = null
    /**
     * Switching to ACCEPT loads the pattern here, because the regex setter loads it only when the
     * type is already ACCEPT; setText(text) then refilters the current text.
     */
    var inputFilterRegexType: InputFilterRegexType = InputFilterRegexType.MATCH
        set(value) {
            if (field != value) {
                field = value

                if (value == InputFilterRegexType.ACCEPT) {
                    inputFilterRegex?.toPattern()?.let {
                        acceptMatcher.usePattern(it)
                    }
                }
                setText(text) // refresh for input filter regex
            }
        }
    /**
     * Replaces the platform's single focus listener, because this view occupies that slot itself;
     * the no-op default lets onFocusChange call it without a null check.
     */
    private var innerOnFocusChangeListener: OnFocusChangeListener = OnFocusChangeListener { _, _ -> }
    /**
     * A set, so adding the same listener twice stores it once; mutableSetOf keeps insertion order,
     * which is the order of notification.
     */
    private val onFocusChangeListeners = mutableSetOf<OnFocusChangeListener>()
    /**
     * Starts from the inherited letterSpacing and is used whenever input is visible or empty;
     * inputHiddenLetterSpacing is used for hidden, non-empty input.
     */
    var regularLetterSpacing = letterSpacing
        set(value) {
            field = value
            invalidateLetterSpacing()
        }
    var inputHiddenLetterSpacing = 0.15f
        set(value) {
            field = value
            invalidateLetterSpacing()
        }

    /**
     * True when inputType contains any of the four password variations, as tested by containsFlag.
     */
    private fun isPasswordInputType(): Boolean = inputType.run {
        containsFlag(this, InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || containsFlag(this, InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || containsFlag(this, InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                || containsFlag(this, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    }

    /**
     * Hidden means the current transformation is PasswordTransformationMethod, whether hideInput
     * or the input type put it there.
     */
    private fun isInputHidden() = transformationMethod is PasswordTransformationMethod

    /**
     * The regex is read before its type, so when XML sets type ACCEPT the type setter finds the
     * regex and loads it into acceptMatcher.
     */
    private fun init(attrs: AttributeSet?) {
        attrs?.let {
            val array = context.obtainStyledAttributes(attrs, R.styleable.EditText)

            try {
                // The resource id is kept so onAttachedToWindow can apply the same font again for
                // password input types.
                if (array.hasValue(R.styleable.EditText_android_fontFamily)) {
                    attrTypefaceResId = array.getResourceId(R.styleable.EditText_android_fontFamily, 0)
                    setTypeface(
                        ResourcesCompat.getFont(
                            context,
                            attrTypefaceResId!!
                        )
                    )
                }
                if (array.hasValue(R.styleable.EditText_android_letterSpacing)) {
                    regularLetterSpacing = array.getFloat(
                        R.styleable.EditText_android_letterSpacing,
                        regularLetterSpacing
                    )
                }
                if (array.hasValue(R.styleable.EditText_etxt_input_hidden_letter_spacing)) {
                    inputHiddenLetterSpacing = array.getFloat(
                        R.styleable.EditText_etxt_input_hidden_letter_spacing, inputHiddenLetterSpacing
                    )
                }
                if (array.hasValue(R.styleable.EditText_etxt_keyboard_anchor_id)) {
                    keyboardAnchorViewId = array.getResourceId(
                        R.styleable.EditText_etxt_keyboard_anchor_id,
                        keyboardAnchorViewId
                    )
                    // The extra offset is read only when an anchor id is given in XML.
                    if (array.hasValue(R.styleable.EditText_etxt_keyboard_anchor_extra_offset)) {
                        keyboardAnchorViewExtraOffset = array.getDimension(
                            R.styleable.EditText_etxt_keyboard_anchor_extra_offset,
                            keyboardAnchorViewExtraOffset
                        )
                    }
                }
                if (array.hasValue(R.styleable.EditText_etxt_suffix)) {
                    suffix = array.getString(R.styleable.EditText_etxt_suffix) ?: suffix
                }
                if (array.hasValue(R.styleable.EditText_etxt_suffix_delimiter)) {
                    suffixDelimiter =
                        array.getString(R.styleable.EditText_etxt_suffix_delimiter)
                            ?: suffixDelimiter
                }
                if (array.hasValue(R.styleable.EditText_etxt_prefix)) {
                    prefix = array.getString(R.styleable.EditText_etxt_prefix) ?: prefix
                }
                if (array.hasValue(R.styleable.EditText_etxt_prefix_delimiter)) {
                    prefixDelimiter =
                        array.getString(R.styleable.EditText_etxt_prefix_delimiter)
                            ?: prefixDelimiter
                }
                if (array.hasValue(R.styleable.EditText_etxt_input_filter_regex)) {
                    array.getString(R.styleable.EditText_etxt_input_filter_regex)?.let {
                        inputFilterRegex = it.toRegex()
                    }
                }
                if (array.hasValue(R.styleable.EditText_etxt_input_filter_regex_type)) {
                    // The XML integer indexes the enum by ordinal: 0 MATCH, 1 ACCEPT, 2 REMOVE, so
                    // reordering the enum changes what existing layouts mean.
                    inputFilterRegexType = InputFilterRegexType.values()[array.getInt(
                        R.styleable.EditText_etxt_input_filter_regex_type,
                        InputFilterRegexType.MATCH.ordinal
                    )]
                }
            } finally {
                array.recycle()
            }
        }
        // Enter or IME done clears focus and hides the keyboard when shouldHideKeyboardOnImeDone
        // is set, and notifies the done listener with the current text; the caller's listener then
        // decides the return value, and false without one lets the platform handling continue.
        super.setOnEditorActionListener { v, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                if (shouldHideKeyboardOnImeDone) {
                    v.clearFocus()
                    hideKeyboard()
                }
                onImeActionDoneClickListener?.onImeActionDoneClicked(text.orEmpty)
            }
            innerEditorListener?.onEditorAction(v, actionId, event)
                ?: false
        }
        // Letter spacing is updated first so an empty/non-empty flip switches spacing; then a
        // retyped prefix is stripped, the text is filtered, and lastText is updated.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                invalidateLetterSpacing()
                // Spacing is refreshed even when the editable is null; everything after needs it.
                s?:return
                val prefix = prefix
                if (!prefix.isNullOrEmpty()) {
                    // Example: prefix "USD" with delimiter " " and pasted "USD 10" gives "10". For
                    // phone input and prefix "+1", typed "1555" also loses the leading "1" and
                    // becomes "555".
                    var currentText = text.orEmpty
                    // prevents adding prefix more than once.
                    currentText = currentText.removePrefix(prefix)
                    currentText = currentText.removePrefix(prefixDelimiter ?: "")
                    if (containsFlag(inputType, InputType.TYPE_CLASS_PHONE)) {
                        val fixedPrefix = prefix.replace("+", "")
                        currentText = currentText.removePrefix(fixedPrefix)
                    }

                    if (text.orEmpty != currentText) {
                        // Replacing the editable fires this watcher again; the nested pass finds
                        // no prefix left, so it does not replace again.
                        s.replace(0, s.length, currentText)
                    }

                    (applyFilteringIfNeeded(s)?:currentText)
                        .run(this@EditText::invalidatePrefixIfNeeded)
                } else {
                    (applyFilteringIfNeeded(s)?:text.orEmpty)
                        .run(this@EditText::invalidatePrefixIfNeeded)
                }
            }
        })
        super.setOnFocusChangeListener(this)
    }

    /**
     * Returns null when there is no regex or the text already passes, otherwise rewrites the
     * editable and returns the new text; empty text returns "" unchanged. Example MATCH with
     * "\d{0,3}": lastText "12" and typed "12a" rolls back to "12", and the nested watcher pass
     * sees text equal to lastText and returns null. Example ACCEPT with "[a-z]": "a1b" becomes
     * "ab", detected by the length change. Example REMOVE with "\s": "a b" becomes "ab".
     */
    private fun applyFilteringIfNeeded(editable: Editable): String? = inputFilterRegex?.run<Regex, String?> {
        if (editable.isEmpty()) return ""
        when (inputFilterRegexType) {
            InputFilterRegexType.MATCH -> {
                if (this.matches(editable) || editable.toString() == lastText) null
                else {
                    // rollback
                    editable.replace(0, editable.length, lastText)
                    lastText
                }
            }
            InputFilterRegexType.ACCEPT -> {
                acceptMatcher.reset(editable)
                val text = buildString {
                    while (acceptMatcher.find()) {
                        append(acceptMatcher.group())
                    }
                }
                if (text.length != editable.length) {
                    editable.replace(0, editable.length, text)
                    text
                } else null
            }
            InputFilterRegexType.REMOVE -> {
                if (this.containsMatchIn(editable)) {
                    this.replace(editable, "").also { text ->
                        editable.replace(0, editable.length, text)
                    }
                } else null
            }
        }
    }

    /**
     * Records the accepted text; the prefix is re-measured only when the text flips between empty
     * and non-empty, since its visibility depends on that and not on the content.
     */
    private fun invalidatePrefixIfNeeded(text: String) {
        if (lastText != text) {
            if (lastText.isEmpty() != text.isEmpty()) {
                invalidateMeasuredPrefixWidth()
                invalidate()
            }
            lastText = text
        }
    }

    /**
     * Keeps the caret across a text change, clamped to the new length. Example: selection 5..5 and
     * new text of length 3 gives 3..3; a selection of -1 becomes 0.
     */
    fun setText(
        text: CharSequence?,
        preserveSelection: Boolean = true
    ) {
        if (preserveSelection) {
            val selectionStart = selectionStart
            val selectionEnd = selectionEnd

            super.setText(text)

            val finalSelectionStart = max(0, min(selectionStart, text.orEmpty.length))
            val finalSelectionEnd = max(0, min(selectionEnd, text.orEmpty.length))

            // setSelection throws for positions outside the current text, so such errors are
            // printed instead of propagated.
            try {
                setSelection(finalSelectionStart, finalSelectionEnd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            super.setText(text)
        }
    }

    // hide hint while the prefix is shown on focus
    private fun invalidateHintTextColor() {
        // When the prefix is not shown on focus, the stored real hint color is put back.
        setHintTextColor(
            if (shouldShowPrefixOnFocus && prefixFormatted.isNotEmpty() && hasFocus()) {
                HIDE_HINT_COLOR_STATE_LIST
            } else realHintColorStateList
        )
    }

    /**
     * Adds a watcher that formats phone input into digit groups following PHONE_MASK; it runs
     * whenever setInputType is called with the phone class.
     */
    private fun configurePhoneInputTypeIfNeeded() {
        if (containsFlag(inputType, InputType.TYPE_CLASS_PHONE)) {
            addTextChangedListener(object : io.devlight.core.platform.toolbox.TextWatcher {
                private val nonDigitRegex = "\\D+".toRegex()
                private var eraseCharAt = -1
                private var shouldMoveSelectionRight = false

                // Deleting the group space at index 2 or 6 with text after it sets eraseCharAt to
                // the digit before it. Example: backspace over the space in "12 345" leaves
                // "12345", and afterTextChanged removes index 1 to give "1345".
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // on erase
                    eraseCharAt = if (count == 1 && after == 0 && (start == 6 || start == 2)) {
                        val editingChar = s?.getOrNull(start)

                        if (s != null
                            && editingChar == ' '
                            && s.length > start + 1
                        ) start - 1 else -1
                    } else -1

                    // type at the end of group
                    shouldMoveSelectionRight =
                        (count == 0
                                && after == 1
                                && (start == 6 || start == 2))

                    super.beforeTextChanged(s, start, count, after)
                }

                // Caret positions are kept as distances from the end, so they stay put while
                // reformatting changes the length. Example: "12345" with the caret at 5 is 0 from
                // the end, so after "12 345" the caret is at 6.
                override fun afterTextChanged(s: Editable?) {
                    s ?: return

                    var selectionStartCharCountFromEnd = max(0, s.length - selectionStart)
                    var selectionEndCharCountFromEnd = max(
                        selectionStartCharCountFromEnd,
                        s.length - selectionEnd
                    )

                    // A single leading or trailing space is trimmed; each delete fires the
                    // watchers again before this pass goes on.
                    if (s.endsWith(" ")) {
                        s.delete(s.length - 1, s.length)
                    }

                    if (s.startsWith(" ")) {
                        s.delete(0, 1)
                    }

                    val currentText = text.orEmpty.trim()

                    // Text longer than the mask is cut to 11 chars. Example: "12 345 67890"
                    // becomes "12 345 6789".
                    if (currentText.length > PHONE_MASK.length) {
                        val adjustedCurrentText = currentText
                            .subSequence(0, PHONE_MASK.length)

                        s.replace(0, s.length, adjustedCurrentText)

                        updateSelection(
                            adjustedCurrentText.length,
                            selectionStartCharCountFromEnd,
                            selectionEndCharCountFromEnd
                        )
                        return
                    }

                    // if user deleted char
                    if (eraseCharAt >= 0) {
                        val adjustedCurrentText = currentText
                            .removeRange(eraseCharAt..eraseCharAt)
                        eraseCharAt = -1
                        s.replace(0, s.length, adjustedCurrentText)
                        updateSelection(
                            adjustedCurrentText.length,
                            selectionStartCharCountFromEnd,
                            selectionEndCharCountFromEnd
                        )
                        return
                    }

                    // check for typing with mask
                    val phoneMaskPattern = (if (currentText.length < PHONE_MASK.length) {
                        PHONE_MASK.substring(0, currentText.length)
                    } else PHONE_MASK).replace("0", "\\d").toRegex()
                    if (!phoneMaskPattern.matches(currentText)) {
                        val filteredChars = nonDigitRegex
                            .replace(currentText, "")
                            .toCharArray()
                            .toMutableList()
                        // Spaces are inserted at 2 and then at 6, an index that already counts the
                        // first space. Example: "1234567" becomes "12 345 67".
                        if (filteredChars.size > 2) {
                            filteredChars.add(2, ' ')
                        }
                        if (filteredChars.size > 6) {
                            filteredChars.add(6, ' ')
                        }
                        val adjustedString = filteredChars.joinToString("")

                        // only intercept when our onTextChange at the end of group
                        if (shouldMoveSelectionRight) {
                            if (selectionStartCharCountFromEnd > 0)
                                selectionStartCharCountFromEnd--

                            if (selectionEndCharCountFromEnd > 0)
                                selectionEndCharCountFromEnd--

                            shouldMoveSelectionRight = false
                        }

                        s.replace(0, s.length, adjustedString)
                        updateSelection(
                            adjustedString.length,
                            selectionStartCharCountFromEnd,
                            selectionEndCharCountFromEnd
                        )
                    }
                }

                // Converts distances from the end back to positions; start is kept in 0..length
                // and end in start..length.
                private fun updateSelection(
                    textLength: Int,
                    selectionStartCharCountFromEnd: Int,
                    selectionEndCharCountFromEnd: Int
                ) {
                    try {
                        val finalSelectionStart =
                            (textLength - selectionStartCharCountFromEnd)
                                .coerceIn(
                                    0,
                                    textLength
                                )

                        val finalSelectionEnd =
                            (textLength - selectionEndCharCountFromEnd)
                                .coerceIn(
                                    finalSelectionStart,
                                    textLength
                                )

                        setSelection(finalSelectionStart, finalSelectionEnd)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Example: prefix "USD" and delimiter " " give "USD " with prefixLength 4; a null delimiter
     * adds nothing, and a null or empty prefix gives "".
     */
    private fun invalidatePrefixFormatted() {
        prefixFormatted = if (!prefix.isNullOrEmpty()) {
            prefix + (prefixDelimiter ?: "")
        } else {
            ""
        }
        prefixLength = prefixFormatted.length
    }

    private fun showKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, 0)
    }

    /**
     * Hides the keyboard for this view's window; nothing happens when the system service is not an
     * InputMethodManager.
     */
    fun hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Example: hidden input "abc" uses inputHiddenLetterSpacing, while hidden input with empty
     * text uses regularLetterSpacing, so the hint keeps normal spacing.
     */
    private fun invalidateLetterSpacing() {
        letterSpacing = if (isInputHidden() && text.nonNull.isNotEmpty()) {
            inputHiddenLetterSpacing
        } else regularLetterSpacing
    }

    /**
     * Recovers the original padding by subtracting the old prefix width from the raw left padding,
     * then measures the new width and adds it. Example: raw left 56 with old width 40 gives
     * original 16, and a new width of 30 sets left padding to 46. Width is 0 without a prefix, or
     * while unfocused and empty in show-on-focus mode; without show-on-focus it counts only when
     * there is text.
     */
    private fun invalidateMeasuredPrefixWidth() {
        synchronized(this) {
            isInternalPaddingSetting = true
            originalPadding.set(
                paddingLeft - measuredPrefixWidth.toInt(),
                paddingTop,
                paddingRight,
                paddingBottom
            )

            measuredPrefixWidth = with(paint) {
                if (prefix.isNullOrEmpty() || this == null || (shouldShowPrefixOnFocus && !hasFocus() && text.isNullOrEmpty())) 0F
                else if (!shouldShowPrefixOnFocus) {
                    if (text.orEmpty.isNotEmpty()) {
                        max(
                            0F,
                            min(viewPaddedWidth.toFloat(), measureText(prefixFormatted))
                        )
                    } else 0F
                } else max(0F, min(viewPaddedWidth.toFloat(), measureText(prefixFormatted)))
            }

            val newPaddingLeft = (originalPadding.left + measuredPrefixWidth).toInt()
            val newPaddingTop = originalPadding.top
            val newPaddingRight = originalPadding.right
            val newPaddingBottom = originalPadding.bottom

            // setPadding is skipped when nothing changed, because this runs from onDraw and an
            // unchanged call would otherwise request layout on every frame.
            if (newPaddingLeft != paddingLeft
                || newPaddingTop != paddingTop
                || newPaddingRight != paddingRight
                || newPaddingBottom != paddingBottom
            ) {
                setPadding(newPaddingLeft, newPaddingTop, newPaddingRight, newPaddingBottom)
            }

            isInternalPaddingSetting = false
        }
    }

    /**
     * Places a box the size of the last text line inside the padded clip area by gravity, draws
     * the suffix at its right edge and the prefix at the original left padding on the same
     * baseline, then lets the superclass draw the text.
     */
    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            super.onDraw(canvas)
            return
        }

        // remember the current hint colors unless they are the hiding ones
        realHintColorStateList = hintTextColors
        invalidateMeasuredPrefixWidth()

        // The actual layout object
        val layout = layout ?: try {
            StaticLayout(
                "",
                paint,
                width,
                Layout.Alignment.values().getOrNull(textAlignment)
                    ?: Layout.Alignment.ALIGN_CENTER,
                lineSpacingMultiplier,
                lineSpacingExtra,
                includeFontPadding
            )
        } catch (e: Exception) {
            // fall back to the default drawing if the layout cannot be created
            super.onDraw(canvas)
            return
        }
        val actualLinesCount = layout.lineCount
        val actualHeight = layout.getLineBottom(actualLinesCount - 1)
        val actualWidth = layout.getLineWidth(layout.lineCount - 1)
        // Distance from the last line's baseline to its bottom; subtracting it from the placed box
        // bottom gives the baseline. Example: line bottom 60 and baseline 48 give 12, so a box
        // bottom of 100 draws at 88.
        val realBaseline = actualHeight - layout.getLineBaseline(layout.lineCount - 1)

        realViewBounds.set(0, 0, actualWidth.toInt(), actualHeight)
        canvas.getClipBounds(canvasClipBoundsPadded)

        // The clip is shrunk by the padding, whose left part includes the prefix width, so gravity
        // places the text box after the prefix.
        canvasClipBoundsPadded.bottom -= paddingBottom
        canvasClipBoundsPadded.right -= paddingRight
        canvasClipBoundsPadded.left += paddingLeft
        canvasClipBoundsPadded.top += paddingTop
        tempRect.setEmpty()

        Gravity.apply(
            gravity,
            realViewBounds.absWidth(),
            realViewBounds.absHeight(),
            canvasClipBoundsPadded,
            tempRect
        )
        // When the placed box is taller than the padded area, its top is subtracted as well.
        val drawTop = tempRect.bottom - realBaseline -
                (if (tempRect.absHeight() > canvasClipBoundsPadded.absHeight()) tempRect.top else 0)

        val hasText = !text.isNullOrEmpty()
        // The suffix is drawn only with text, starting where the last line of text ends.
        if (!suffix.isNullOrEmpty() && hasText) {
            textPaint.set(paint)
            textPaint.color = currentTextColor
            canvas.drawText(
                suffixFormatted,
                0,
                suffixLength,
                tempRect.right.toFloat(),
                drawTop.toFloat(),
                textPaint
            )
        }

        // The prefix is drawn with text, or with empty text while focused in show-on-focus mode,
        // matching when invalidateMeasuredPrefixWidth reserves width for it.
        if (!prefix.isNullOrEmpty() && (hasText || (shouldShowPrefixOnFocus && hasFocus()))) {
            textPaint.set(paint)
            textPaint.color = currentTextColor
            canvas.drawText(
                prefixFormatted,
                0,
                prefixLength,
                originalPadding.left.toFloat(),
                drawTop.toFloat(),
                textPaint
            )
        }

        super.onDraw(canvas)
    }

    /**
     * A disabled view skips the superclass and returns false, so the touch goes to the parent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return isEnabled && super.onTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses originalPadding, so the prefix width cap does not shrink as the prefix padding
        // grows.
        viewPaddedWidth = max(0, measuredWidth - originalPadding.left - originalPadding.right)
    }

    /**
     * Only stored; the wrapper installed in init calls it after its own handling.
     */
    override fun setOnEditorActionListener(l: TextView.OnEditorActionListener?) {
        innerEditorListener = l
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (requestFocusOnRestore) {
            requestFocusOnRestore = false
            requestFocus()
        }
        // Resolves an anchor id set before attach or restored from state, now that the root holds
        // the full hierarchy.
        if (keyboardAnchorViewId != 0 && keyboardAnchorViewReference.get() == null) {
            rootView?.findViewById<View>(keyboardAnchorViewId)?.let {
                keyboardAnchorViewReference = WeakReference(it)
            }
        }
        // Views without an id get no saved state from the platform, so one is generated to keep
        // onSaveInstanceState working.
        if (id == View.NO_ID) {
            id = View.generateViewId()
        }
        // For password input types the XML font is applied once more, then forgotten.
        if (isPasswordInputType()) {
            attrTypefaceResId?.let {
                setTypeface(ResourcesCompat.getFont(context, it))
            }
            attrTypefaceResId = null
        }

        // recalculate the prefix now if a layout with a non-empty size is done,
        // otherwise wait for the first such layout
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested && (width > 0 && height > 0)) {
            invalidatePrefixFormatted()
            invalidateMeasuredPrefixWidth()
            invalidate()
        } else {
            // Waits for the first layout with a non-zero size, then removes itself so the prefix
            // is measured once with a real width.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    if (v.width == 0 || v.height == 0) return
                    removeOnLayoutChangeListener(this)
                    invalidatePrefixFormatted()
                    invalidateMeasuredPrefixWidth()
                    invalidate()
                }
            })
        }
    }

    /**
     * Each call with the phone class adds the phone formatting watcher.
     */
    override fun setInputType(type: Int) {
        super.setInputType(type)
        configurePhoneInputTypeIfNeeded()
    }

    /**
     * A successful focus request also shows the keyboard.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return super.requestFocus(direction, previouslyFocusedRect).also { requested ->
            if (requested) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(this, 0)
            }
        }
    }

    /**
     * Stores the caller's listener in place of the platform slot, which stays with this view;
     * getOnFocusChangeListener returns the caller's listener.
     */
    override fun setOnFocusChangeListener(listener: OnFocusChangeListener) {
        innerOnFocusChangeListener = listener
    }

    override fun getOnFocusChangeListener(): OnFocusChangeListener {
        return innerOnFocusChangeListener
    }

    /**
     * Added listeners are notified after the single listener set by setOnFocusChangeListener.
     */
    fun addOnFocusChangeListener(listener: OnFocusChangeListener) {
        onFocusChangeListeners += listener
    }

    fun removeOnFocusChangeListener(listener: OnFocusChangeListener) {
        onFocusChangeListeners -= listener
    }

    fun removeAllOnFocusChangeListener() {
        onFocusChangeListeners.clear()
    }

    /**
     * Updates hint color and prefix width, sets IME_ACTION_NEXT when a focusable view lies to the
     * right or below, notifies listeners, and then calls showKeyboard on every focus change, gain
     * or loss.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        invalidateHintTextColor()

        if (shouldShowPrefixOnFocus) {
            invalidateMeasuredPrefixWidth()
            invalidate()
        }

        // avoid multiple call of this, just in first focus change.
        if (hasFocus && imeOptions == EditorInfo.IME_NULL) {
            rootView?.let { root ->
                if (root is ViewGroup) {
                    val focusFinder = FocusFinder.getInstance()
                    val nextFocusableView =
                        (focusFinder
                            .findNextFocus(root, this, View.FOCUS_RIGHT)
                            ?: focusFinder
                                .findNextFocus(root, this, View.FOCUS_DOWN))

                    // When no next view is found, imeOptions stays IME_NULL and the search repeats
                    // on the next focus gain.
                    if (nextFocusableView != null) {
                        imeOptions = EditorInfo.IME_ACTION_NEXT
                    }
                }
            }
        }

        innerOnFocusChangeListener.onFocusChange(v, hasFocus)
        onFocusChangeListeners.forEach { it.onFocusChange(v, hasFocus) }

        showKeyboard()
    }

    // clear focus when the back key is released
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // The superclass result is returned unchanged, so clearing focus on back release does not
        // consume the key.
        val consumed = super.onKeyPreIme(keyCode, event)

        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            try {
                clearFocus()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }

        return consumed
    }

    /**
     * Focus is dropped when the view leaves its window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (hasFocus()) {
            clearFocus()
        }
    }

    /**
     * With an anchor, the anchor's visible rectangle is reported instead of this view's, with its
     * bottom extended by the extra offset.
     */
    override fun getGlobalVisibleRect(r: Rect?, globalOffset: Point?): Boolean {
        keyboardAnchorViewReference.get()?.let {
            return it.getGlobalVisibleRect(r, globalOffset).also {
                if (r != null) {
                    r.bottom += keyboardAnchorViewExtraOffset.toInt()
                }
            }
        }
        return super.getGlobalVisibleRect(r, globalOffset)
    }

    /**
     * With an anchor, the rectangle is widened to end at the anchor's bottom plus offset and
     * handed to the anchor, whose result is returned. Example: rect 0,0,200,50, anchor height 120
     * and offset 8 give bottom 50 + 120 - 50 + 8 = 128. On M and later this view first requests
     * its own unchanged rectangle, kept in innerRect.
     */
    override fun requestRectangleOnScreen(rectangle: Rect?, immediate: Boolean): Boolean {
        if (rectangle != null) {
            innerRect.set(rectangle)
            keyboardAnchorViewReference.get()?.let {
                rectangle.left = min(rectangle.left, rectangle.width())
                rectangle.bottom += it.height - rectangle.absHeight() + keyboardAnchorViewExtraOffset.toInt()
            }
        }

        return keyboardAnchorViewReference.get()?.let { anchorView ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                super.requestRectangleOnScreen(
                    innerRect,
                    immediate
                )
            }

            anchorView.requestRectangleOnScreen(rectangle, immediate)
        } ?: super.requestRectangleOnScreen(rectangle, immediate)
    }

    /**
     * Subtracts the prefix width so callers see the padding without the prefix; inside
     * invalidateMeasuredPrefixWidth the raw value is returned.
     */
    override fun getPaddingStart(): Int {
        return super.getPaddingStart() - (if (!isInternalPaddingSetting) measuredPrefixWidth.toInt() else 0)
    }

    override fun getPaddingLeft(): Int {
        return super.getPaddingLeft() - (if (!isInternalPaddingSetting) measuredPrefixWidth.toInt() else 0)
    }

    /**
     * Prefix settings and lastText are restored before the text, so the watcher strips and rolls
     * back against restored values; the filter settings come after the text, and their setters
     * refilter it when they change. A state that is not a Bundle goes to the superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            keyboardAnchorViewId = state.getInt(EXTRA_KEY_ANCHOR_VIEW_ID)
            keyboardAnchorViewExtraOffset = state.getFloat(EXTRA_KEY_ANCHOR_VIEW_EXTRA_OFFSET)
            shouldHideKeyboardOnImeDone = state.getBoolean(EXTRA_KEY_SHOULD_HIDE_KEYBOARD_ON_IME_DONE)
            shouldShowPrefixOnFocus = state.getBoolean(EXTRA_KEY_SHOULD_SHOW_PREFIX_ON_FOCUS)
            prefix = state.getString(EXTRA_KEY_PREFIX) ?: prefix
            prefixDelimiter = state.getString(EXTRA_KEY_PREFIX_DELIMITER) ?: prefixDelimiter
            suffix = state.getString(EXTRA_KEY_SUFFIX) ?: suffix
            suffixDelimiter = state.getString(EXTRA_KEY_SUFFIX_DELIMITER) ?: suffixDelimiter
            lastText = state.getString(EXTRA_KEY_LAST_TEXT) ?: ""
            // setSelection can throw when the saved positions exceed the restored text, so that
            // error is printed.
            setText(state.getString(EXTRA_KEY_TEXT))
            try {
                setSelection(
                    state.getInt(EXTRA_KEY_SELECTION_START),
                    state.getInt(EXTRA_KEY_SELECTION_END)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Focus itself is requested in onAttachedToWindow.
            requestFocusOnRestore = state.getBoolean(EXTRA_KEY_HAS_FOCUS)
            inputFilterRegex = state.getSerializable(EXTRA_KEY_INPUT_FILTER_REGEX) as? Regex
            inputFilterRegexType = state.getSerializable(EXTRA_KEY_INPUT_FILTER_REGEX_TYPE)
                    as? InputFilterRegexType
                ?: InputFilterRegexType.MATCH
            invalidate()
            // The superclass state is unwrapped from the nested key and restored last.
            super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))
            return
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * Wraps the superclass state under EXTRA_KEY_SUPER_STATE together with this view's own
     * settings.
     */
    override fun onSaveInstanceState(): Parcelable = text.let { text ->
        bundleOf(
            EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
            EXTRA_KEY_ANCHOR_VIEW_ID to keyboardAnchorViewId,
            EXTRA_KEY_ANCHOR_VIEW_EXTRA_OFFSET to keyboardAnchorViewExtraOffset,
            EXTRA_KEY_SHOULD_HIDE_KEYBOARD_ON_IME_DONE to shouldHideKeyboardOnImeDone,
            EXTRA_KEY_SHOULD_SHOW_PREFIX_ON_FOCUS to shouldShowPrefixOnFocus,
            EXTRA_KEY_PREFIX to prefix,
            EXTRA_KEY_PREFIX_DELIMITER to prefixDelimiter,
            EXTRA_KEY_SUFFIX to suffix,
            EXTRA_KEY_SUFFIX_DELIMITER to suffixDelimiter,
            EXTRA_KEY_TEXT to text?.toString(),
            EXTRA_KEY_LAST_TEXT to lastText,
            EXTRA_KEY_SELECTION_START to selectionStart,
            EXTRA_KEY_SELECTION_END to selectionEnd,
            EXTRA_KEY_HAS_FOCUS to hasFocus(),
            EXTRA_KEY_INPUT_FILTER_REGEX to inputFilterRegex,
            EXTRA_KEY_INPUT_FILTER_REGEX_TYPE to inputFilterRegexType,
        )
    }

    /**
     * True when every bit of flag is set in inputType. Example: TYPE_CLASS_TEXT (0x1) with
     * TYPE_TEXT_VARIATION_PASSWORD (0x80) gives 0x81, and 0x80 or 0x81 equals 0x81, so the flag is
     * present.
     */
    private fun containsFlag(inputType: Int, flag: Int): Boolean {
        return (flag or inputType) == inputType
    }

    /**
     * Ordinal order matters: init maps the XML integer to these values by index.
     */
    @Suppress("unused")
    enum class InputFilterRegexType {
        /**
         * Allows to input text only if passes input filter regex
         */
        MATCH,

        /**
         * Accepts a matching sequence of Input based on regex
         * Note: be aware of regex to avoid exclusion of valid input;
         */
        ACCEPT,

        /**
         * Removes matching sequence of Input based on regex
         */
        REMOVE
    }

    /**
     * @param hide true if input should be hidden, otherwise revealed.
     */
    fun hideInput(hide: Boolean = true) {
        // An early return still refreshes letter spacing, but the listener is notified only on a
        // real switch; any other transformation counts as not matching and is replaced.
        if ((hide && transformationMethod is PasswordTransformationMethod)
            || (!hide && transformationMethod is HideReturnsTransformationMethod)
        ) {
            invalidateLetterSpacing()
            return // already in the requested mode
        }
        transformationMethod = if (hide) PasswordTransformationMethod.getInstance()
        else HideReturnsTransformationMethod.getInstance()
        invalidateLetterSpacing()
        onInputHiddenChangeListener?.onInputHiddenChanged(isInputHidden())
    }

    /**
     * @param onChanged is invoked when hide input value has been changed
     * */
    fun onInputHiddenChanged(onChanged: (Boolean) -> Unit) {
        // Replaces any previous onInputHiddenChangeListener with a wrapper around the lambda; only
        // one such listener is kept.
        onInputHiddenChangeListener = object : OnInputHiddenChangeListener {
            override fun onInputHiddenChanged(isHidden: Boolean) {
                onChanged.invoke(isHidden)
            }
        }
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnInputHiddenChangeListener {
        fun onInputHiddenChanged(isHidden: Boolean)
    }

    /**
     * Receives the text at the moment Enter or IME done is handled.
     */
    fun interface OnImeActionDoneClickListener {
        fun onImeActionDoneClicked(text: String)
    }

}
