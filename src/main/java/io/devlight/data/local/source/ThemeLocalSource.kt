package io.devlight.data.local.source

import kotlin.properties.ObservableProperty

import kotlinx.coroutines.flow.Flow

interface ThemeLocalSource {

    /**
     * Unlike the language and loyalty sources, the delegate itself may be null.
     */
    fun getThemeKeyDelegate(): ObservableProperty<String?>?

    fun getThemeKey(): String?

    fun setThemeKey(propertyValue: String?)

    fun getThemeKeyFlow(): Flow<String?>
}
