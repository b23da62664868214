package io.devlight.core.platform.theme

import android.content.Context
import io.devlight.core.common.theme.Theme
import kotlinx.coroutines.flow.Flow

interface ThemeManager {

    /** The saved theme, re-emitted on change. */
    val themeFlow: Flow<Theme>

    /** Sets the saved theme's style on [context]; call it before views are inflated. */
    fun applyTheme(context: Context)
}
