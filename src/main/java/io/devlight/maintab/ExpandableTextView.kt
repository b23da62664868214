/*
 * Keeps the caller's text in fullText and builds what is shown from it. render picks full or
 * collapsed mode, and show writes the result without passing through the setText override.
 * collapse runs after layout, posted by render, and cuts the text so the read-more label fits.
 * Each setter that changes the display, and each outside setText, renders again.
 */
package io.devlight.maintab

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

private const val ELLIPSIS = "… "

/**
 * A text shown in at most collapsedLines lines, ending in the read-more label when it is longer; a
 * tap expands it to full length with the read-less label after it, another tap collapses it again.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var fullText: CharSequence? = null
    private var collapsedLines = Int.MAX_VALUE
    private var animationDuration = 0L
    private var readMoreText: CharSequence = ""
    private var readLessText: CharSequence = ""
    private var ellipsizedTextColor = currentTextColor
    private var isExpanded = false
    private var isRendering = false

    /**
     * The superclass constructor sets any XML text before fullText is initialized to null, so it
     * is read back from text here.
     */
    init {
        fullText = text
        render()
        setOnClickListener {
            // Taps do nothing on text shorter than collapsedLines lines.
            if (isExpanded || (layout?.lineCount ?: 0) >= collapsedLines) setIsExpanded(!isExpanded)
        }
    }

    fun setCollapsedLines(lines: Int) {
        collapsedLines = lines
        render()
    }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setReadMoreText(text: CharSequence) {
        readMoreText = text
        render()
    }

    fun setReadLessText(text: CharSequence) {
        readLessText = text
        render()
    }

    fun setEllipsizedTextColor(color: Int) {
        ellipsizedTextColor = color
        render()
    }

    fun setIsExpanded(expanded: Boolean) {
        val changed = isExpanded != expanded
        isExpanded = expanded
        render()
        // render has already set the final text; the animation then moves maxLines between
        // collapsedLines and the new line count, and a duration of 0 skips it.
        if (changed && animationDuration > 0 && layout != null) {
            val lines = layout.lineCount
            ObjectAnimator.ofInt(this, "maxLines", if (expanded) collapsedLines else lines, if (expanded) lines else collapsedLines)
                .setDuration(animationDuration)
                .start()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!isRendering) fullText = text
        super.setText(text, type)
        if (!isRendering) render()
    }

    private fun render() {
        val text = fullText ?: return
        maxLines = if (isExpanded) Int.MAX_VALUE else collapsedLines
        if (isExpanded) {
            show(if (readLessText.isEmpty()) text else SpannableStringBuilder(text).append(" ").appendLabel(readLessText))
        } else {
            show(text)
            post { collapse(text) }
        }
    }

    /**
     * Cuts the text at the end of the last collapsed line to make room for the read-more label.
     */
    private fun collapse(text: CharSequence) {
        val currentLayout = layout ?: return
        // The identity check drops a posted cut for a text that was replaced since. With the
        // default collapsedLines of Int.MAX_VALUE, the line check always returns early.
        if (isExpanded || fullText !== text || currentLayout.lineCount <= collapsedLines) return
        val lineEnd = currentLayout.getLineEnd(collapsedLines - 1)
        // Example: collapsedLines 3, the third line ends at 120, and the label "Read more" (9)
        // plus ELLIPSIS (2) give a cut of 109, so 109 + 2 + 9 = 120 characters match the original
        // length up to that line end.
        val cut = (lineEnd - readMoreText.length - ELLIPSIS.length).coerceIn(0, text.length)
        show(SpannableStringBuilder(text.subSequence(0, cut)).append(ELLIPSIS).appendLabel(readMoreText))
    }

    private fun SpannableStringBuilder.appendLabel(label: CharSequence): SpannableStringBuilder {
        val start = length
        append(label)
        // Exclusive bounds keep the color from spreading to text appended later.
        setSpan(ForegroundColorSpan(ellipsizedTextColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    private fun show(text: CharSequence) {
        isRendering = true
        super.setText(text, BufferType.SPANNABLE)
        isRendering = false
    }
}
