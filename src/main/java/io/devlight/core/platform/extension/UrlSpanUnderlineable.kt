/*
 * URL span whose underline is controlled by underline instead of always being drawn.
 */
package io.devlight.core.platform.extension

import android.text.TextPaint
import android.text.style.URLSpan

class UrlSpanUnderlineable(
    url: String,
    var underline: Boolean = false
) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Applied after super, which sets the link color and an underline, so only the underline
        // is overridden.
        ds.isUnderlineText = underline
    }
}
