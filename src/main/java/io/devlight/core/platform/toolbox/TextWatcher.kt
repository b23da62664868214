package io.devlight.core.platform.toolbox

import android.text.Editable

/**
 * android.text.TextWatcher whose callbacks default to doing nothing, so an implementer overrides
 * only the ones it needs.
 */
interface TextWatcher : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit
}
