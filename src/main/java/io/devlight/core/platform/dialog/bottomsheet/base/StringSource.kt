package io.devlight.core.platform.dialog.bottomsheet.base

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text given either as a string resource or as the text itself.
 */
sealed class StringSource {

    abstract fun resolve(context: Context): CharSequence

    data class Res(@StringRes val resId: Int) : StringSource() {
        override fun resolve(context: Context): CharSequence = context.getString(resId)
    }

    data class Text(val text: CharSequence) : StringSource() {
        override fun resolve(context: Context): CharSequence = text
    }

    companion object {
        /**
         * A non-empty text wins over the resource; null when neither is set.
         */
        fun of(@StringRes resId: Int, text: CharSequence?): StringSource? = when {
            !text.isNullOrEmpty() -> Text(text)
            resId != 0 -> Res(resId)
            else -> null
        }
    }
}
