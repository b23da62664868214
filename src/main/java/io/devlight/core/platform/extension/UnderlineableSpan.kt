/*
 * Underline span whose underlining can be switched on or off through underline, which is read on
 * each draw pass.
 */
package io.devlight.core.platform.extension

import android.text.TextPaint
import android.text.style.UnderlineSpan

class UnderlineableSpan(
    var underline: Boolean = false
) : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Assigned after super, which turns underlining on, so underline = false overrides it.
        ds.isUnderlineText = underline
    }
}
