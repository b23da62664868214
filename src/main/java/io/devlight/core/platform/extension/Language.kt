/*
 * Maps each Language to its full and short display-name string resources; because the when is used
 * as an exhaustive expression, a new Language constant must be added to both getters before the
 * code compiles.
 */
package io.devlight.core.platform.extension

import androidx.annotation.StringRes
import io.devlight.core.common.language.Language
import io.devlight.core.platform.R

/**
 * The annotation is on the getter, so lint treats the returned Int as a string resource id.
 */
@get:StringRes
val Language.languageDisplayNameTextResId: Int
    get() =
        when (this) {
            Language.UA -> R.string.language_ua
            Language.RU -> R.string.language_ru
        }

@get:StringRes
val Language.languageDisplayShortNameTextResId: Int
    get() =
        when (this) {
            Language.UA -> R.string.language_ua_short
            Language.RU -> R.string.language_ru_short
        }
