/*
 * Exposes the app theme, stored as a key in the local source, both as a flow and as a property
 * delegate. Each key read is turned into a Theme through findThemeByKeyOrDefault, and writes store
 * only the theme's key.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.theme.Theme
import io.devlight.data.local.source.ThemeLocalSource
import io.devlight.data.repository.ThemeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ThemeRepositoryImpl(private val localSource: ThemeLocalSource) : ThemeRepository {

    override val themeFlow: Flow<Theme> =
            localSource.themeKeyFlow
                    .map { themeKey -> Theme.findThemeByKeyOrDefault(themeKey) }

    // Reads and writes go straight through to the stored theme key
    override val themeDelegate: ObservableProperty<Theme>
        get() = object : ObservableProperty<Theme>(Theme.findThemeByKeyOrDefault(localSource.themeKey)) {
            // Overriding both accessors bypasses ObservableProperty's own stored value and change
            // callbacks, so the constructor's initial value is never read back.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Theme) {
                localSource.themeKeyDelegate.setValue(thisRef, property, value.key)
            }

            override fun getValue(thisRef: Any?, property: KProperty<*>): Theme =
                    Theme.findThemeByKeyOrDefault(localSource.themeKeyDelegate.getValue(thisRef, property))
        }
}
