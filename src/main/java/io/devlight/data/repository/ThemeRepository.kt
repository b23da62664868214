package io.devlight.data.repository

import io.devlight.core.common.theme.Theme
import kotlin.properties.ObservableProperty
import kotlinx.coroutines.flow.Flow

/**
 * Exposes one theme two ways: a read-write property delegate and a flow for observers.
 */
interface ThemeRepository {

    /**
     * Returns a [ObservableProperty] object containing the current app [Theme]
     */
    val themeDelegate: ObservableProperty<Theme>

    /**
     * Returns a [Flow] object containing the current app [Theme] as a value stream
     */
    val themeFlow: Flow<Theme>
}
