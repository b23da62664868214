package io.devlight.core.platform.toolbox.helper

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UpdateAppearance

object TextSpanHelper {

    /**
     * Colours the text with the theme's link colour (the accent/primary of the TextView showing it).
     */
    val SPAN_FOREGROUND_PRIMARY: CharacterStyle = object : CharacterStyle(), UpdateAppearance {
        override fun updateDrawState(tp: TextPaint) {
            tp.color = tp.linkColor
        }
    }

    /**
     * Sets the spans on every occurrence of wordForSpan in text; with matchWholeWords only on
     * occurrences not inside a longer word. Text without an occurrence comes back unstyled.
     */
    fun customize(
        text: CharSequence,
        wordForSpan: CharSequence,
        caseSensitive: Boolean = false,
        matchWholeWords: Boolean = false,
        vararg spans: Any
    ): CharSequence {
        val result = SpannableString(text)
        if (wordForSpan.isEmpty()) return result
        val source = text.toString()
        val word = wordForSpan.toString()
        var index = source.indexOf(word, ignoreCase = !caseSensitive)
        while (index >= 0) {
            val end = index + word.length
            val isWholeWord = (index == 0 || !source[index - 1].isLetterOrDigit()) &&
                    (end == source.length || !source[end].isLetterOrDigit())
            if (!matchWholeWords || isWholeWord) {
                spans.forEach { result.setSpan(copyOf(it), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
            index = source.indexOf(word, end, ignoreCase = !caseSensitive)
        }
        return result
    }

    /**
     * The first occurrence of part gets the colour and/or the style span that is switched on.
     */
    fun customize(
        text: CharSequence,
        part: CharSequence,
        applyForegroundColorSpan: Boolean,
        applyStyleSpan: Boolean,
        foregroundColorSpan: ForegroundColorSpan?,
        styleSpan: StyleSpan?
    ): CharSequence {
        val result = SpannableString(text)
        val start = text.indexOf(part.toString())
        if (start < 0 || part.isEmpty()) return result
        val end = start + part.length
        if (applyForegroundColorSpan && foregroundColorSpan != null) {
            result.setSpan(copyOf(foregroundColorSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (applyStyleSpan && styleSpan != null) {
            result.setSpan(copyOf(styleSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }

    /**
     * Bolds the first occurrence of highlight in content; content comes back unstyled when it has
     * none or highlight is empty.
     */
    fun highlightFirst(content: CharSequence, highlight: CharSequence?, ignoreCase: Boolean = false): CharSequence {
        val result = SpannableString(content)
        if (highlight.isNullOrEmpty()) return result
        val start = content.indexOf(highlight.toString(), ignoreCase = ignoreCase)
        if (start >= 0) {
            result.setSpan(StyleSpan(Typeface.BOLD), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }

    /**
     * A span object can mark one range only, so each range gets its own copy.
     */
    private fun copyOf(span: Any): Any = if (span is CharacterStyle) CharacterStyle.wrap(span) else span
}
