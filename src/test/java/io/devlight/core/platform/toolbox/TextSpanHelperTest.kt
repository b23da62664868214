/*
 * Checks where TextSpanHelper puts its spans by reading the span ranges back from the result,
 * which must be Spanned.
 */
package io.devlight.core.platform.toolbox

import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextSpanHelperTest {

    /**
     * Collects every character style span as a range sorted by start, so the order in which spans
     * were added does not matter.
     */
    private fun CharSequence.spanRanges(): List<IntRange> = (this as Spanned)
        .getSpans(0, length, CharacterStyle::class.java)
        .map { getSpanStart(it) until getSpanEnd(it) }
        .sortedBy { it.first }

    @Test
    fun `customize marks every match, honouring case and whole words`() {
        // Mail spans 0 until 4, the mail before @ spans 5 until 9, mailbox starts at 16 and the
        // last mail spans 25 until 29.
        val text = "Mail mail@x.io, mailbox; mail"
        // Case-sensitive whole-word matching drops Mail for its case and mailbox for being part of
        // a longer word. The @ counts as a word boundary.
        assertEquals(
            listOf(5 until 9, 25 until 29),
            TextSpanHelper.customize(text, "mail", caseSensitive = true, matchWholeWords = true, ForegroundColorSpan(1)).spanRanges()
        )
        assertEquals(
            listOf(0 until 4, 5 until 9, 16 until 20, 25 until 29),
            TextSpanHelper.customize(text, "mail", false, false, ForegroundColorSpan(1)).spanRanges()
        )
        // The defaults are used for case and whole words, so the span has to be passed by name as
        // a spread array.
        assertEquals(emptyList<IntRange>(), TextSpanHelper.customize(text, "post", spans = *arrayOf(ForegroundColorSpan(1))).spanRanges())
    }

    @Test
    fun `highlightFirst bolds only the first match`() {
        // ignoreCase matches both Ivan at 0 and Ivan at 9, yet only the first gets a bold span.
        val highlighted = TextSpanHelper.highlightFirst("Ivanenko Ivan", "ivan", ignoreCase = true) as Spanned
        val spans = highlighted.getSpans(0, highlighted.length, StyleSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals(0, highlighted.getSpanStart(spans[0]))
        // Without ignoreCase, ivan does not match Ivanenko, so no span is added.
        assertEquals(0, (TextSpanHelper.highlightFirst("Ivanenko", "ivan") as Spanned).getSpans(0, 8, StyleSpan::class.java).size)
    }
}
