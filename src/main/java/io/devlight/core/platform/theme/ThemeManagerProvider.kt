/*
 * Applies the theme saved in ThemeRepository to a Context as a style resource, and exposes the
 * repository's theme stream without consecutive repeats.
 */
package io.devlight.core.platform.theme

import android.content.Context
import androidx.annotation.StyleRes
import io.devlight.core.common.theme.Theme
import io.devlight.core.platform.R
import io.devlight.data.repository.ThemeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class ThemeManagerProvider(
    private val themeRepository: ThemeRepository
) : ThemeManager {

    /**
     * Delegated to the repository, so each read asks the repository for the current value.
     */
    private val theme: Theme by themeRepository.themeDelegate

    override val themeFlow: Flow<Theme>
        get() = themeRepository.themeFlow.distinctUntilChanged()

    override fun applyTheme(context: Context) {
        context.setTheme(theme.styleResId)
    }

    @get:StyleRes
    private val Theme.styleResId: Int
        get() = when (this) {
            Theme.DEFAULT -> R.style.AppTheme
            Theme.TEST -> R.style.AppTheme_Test
        }
}
