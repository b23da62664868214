package io.devlight.core.platform.extension

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

//region ======================================== Links ========================================

/**
 * Fetches and re-styles [URLSpan]-s in this [TextView] object. A helper method for working with
 * links that makes operation quite simple.
 *
 * @param underline Whether to underline URL-based spans or not. False by default.
 */
fun TextView.makeUrlLinks(underline: Boolean = false) {
    // Set link movement method to movement method object, so that links will register touch events
    movementMethod = LinkMovementMethod.getInstance()
    // Fetch url spans and change them: we need to change spans one-by-one because we need urls
    val spannable = SpannableString(text)
    // URLSpans exist only if the current text already carries them, for example from HTML. Plain
    // text leaves the loop empty.
    val urlSpans = spannable.getSpans(0, length(), URLSpan::class.java)
    for (span in urlSpans) {
        val spanStart = spannable.getSpanStart(span)
        val spanEnd = spannable.getSpanEnd(span)
        // The old span is removed first so its default styling does not stay on the same range.
        spannable.removeSpan(span)
        try {
            spannable.setSpan(
                UrlSpanUnderlineable(span.url, underline), spanStart, spanEnd, 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // SpannableString copied the text, so the copy must be assigned back for the changes to show.
    text = spannable
}

/**
 * Makes the first occurrence of each given substring of the text clickable. Each [Pair] holds
 * the substring as [Pair.first] and its click listener as [Pair.second]. Here is an example:
 * ```
 * textView.makeLinks(
 *   "Website" to View.OnClickListener { context.openUrlInBrowser(url) },
 *   "Terms" to View.OnClickListener { context.showAlertDialog("test") }
 * )
 * ```
 *
 * @param links Array of pairs of substring and click listener. See example above.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            // Each span captures its own pair, so every range calls its own listener.
            override fun onClick(view: View) { link.second.onClick(view) }
        }
        // Each substring must occur in the text. indexOf gives -1 otherwise, and setSpan then
        // throws, which is not caught here.
        val startIndexOfLink = this.text.indexOf(link.first)
        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without LinkMovementMethod, ClickableSpan never receives clicks.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.text = spannableString
}

/**
 * Strips underlines inside [TextView]'s [Spannable] text by covering the range of each
 * [CharacterStyle] span with a non-underlining [UnderlineableSpan].
 */
fun TextView.stripUnderlines() {
    (text as? Spannable)?.getSpans(0, length(), CharacterStyle::class.java)?.forEach { span ->
        val spanStart = (text as Spannable).getSpanStart(span)
        // Nothing happens unless the current text is already a Spannable, for example one set with
        // BufferType.SPANNABLE.
        val spanEnd = (text as Spannable).getSpanEnd(span)
        // The new span is added over the same range. The original span stays in place.
        try {
            (text as Spannable).setSpan(
                UnderlineableSpan(), spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

//endregion

//region ====================================== Visibility =====================================

/**
 * Object that extends default text setter by also setting visibility to gone upon reset of text.
 * If [text] is set to `null`, empty string or object with zero length, visibility is set to [View.GONE].
 */
fun TextView.setTextOrGone(text: CharSequence? = null) {
    setText(text)
    // The visibility check reads the view's text after setText, not the argument.
    visibility = if (this.text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Object that extends default string resource id setter by also setting visibility to gone upon
 * reset of text. If `null` is supplied as [textResId], or no value is supplied, visibility is
 * set to [View.GONE].
 */
fun TextView.setTextResOrGone(@StringRes textResId: Int? = null) {
    // A null id clears the text, which then hides the view.
    textResId?.let(::setText) ?: run { text = null }
    visibility = if (this.text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Object that extends default text setter by also setting visibility to invisible upon reset of
 * text. If [text] is set to `null`, empty string or object with zero length, visibility is set
 * set to [View.INVISIBLE].
 */
fun TextView.setTextOrInvisible(text: CharSequence? = null) {
    setText(text)
    visibility = if (this.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
}

/**
 * Object that extends default string resource id setter by also setting visibility to invisible
 * upon reset of text. If `null` is supplied as [textResId], or no value is supplied, visibility is
 * set to [View.INVISIBLE].
 */
fun TextView.setTextResOrInvisible(@StringRes textResId: Int? = null) {
    // A null id clears the text, which then makes the view invisible.
    textResId?.let(::setText) ?: run { text = null }
    visibility = if (this.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
}

//endregion

//region ============================================ Tint =========================================

/**
 * Sets [color] as tint to drawables specified by [compoundDrawables] array. By default will
 * apply it to all compound drawables supported by a [TextView] object.
 */
fun TextView.setDrawableColor(
    @ColorRes color: Int,
    vararg compoundDrawables: CompoundDrawable = arrayOf(
        CompoundDrawable.LEFT, CompoundDrawable.TOP, CompoundDrawable.RIGHT, CompoundDrawable.BOTTOM
    )
) {
    // The array holds start, top, end and bottom. Each CompoundDrawable ordinal indexes it, so
    // LEFT and RIGHT act on start and end, which swap sides in RTL.
    val drawables = TextViewCompat.getCompoundDrawablesRelative(this)
    // No theme is passed, so theme attributes inside the color resource are not resolved.
    val colorInt = ResourcesCompat.getColor(resources, color, null)
    // A slot with no drawable is null and is skipped.
    compoundDrawables.forEach { drawables.getOrNull(it.ordinal)?.setTint(colorInt) }
}

/**
 * Sets specified [colorList] as tint list to drawables specified by [compoundDrawables] array.
 * By default will apply it to all compound drawables supported by a [TextView] object.
 */
fun TextView.setDrawablesTintColorStateList(
    colorList: ColorStateList?,
    vararg compoundDrawables: CompoundDrawable = arrayOf(
        CompoundDrawable.LEFT, CompoundDrawable.TOP, CompoundDrawable.RIGHT, CompoundDrawable.BOTTOM
    )
) {
    val drawables = TextViewCompat.getCompoundDrawablesRelative(this)
    // A null colorList clears any tint list previously set on these drawables.
    compoundDrawables.forEach { drawables.getOrNull(it.ordinal)?.setTintList(colorList) }
}

/**
 * Sets [TextView] color list as tint list to drawables specified by [compoundDrawables] array.
 * By default will apply it to all compound drawables supported by a [TextView] object.
 */
fun TextView.setTextColorStateListAsDrawablesTint(
    vararg compoundDrawables: CompoundDrawable = arrayOf(
        CompoundDrawable.LEFT, CompoundDrawable.TOP, CompoundDrawable.RIGHT, CompoundDrawable.BOTTOM
    )
) = setDrawablesTintColorStateList(textColors, *compoundDrawables)

//endregion
