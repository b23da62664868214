/*
 * Exposes the nullable theme key as a property, through its observable delegate, and as a Flow.
 */
package io.devlight.data.local.source

import kotlin.properties.ObservableProperty

import kotlinx.coroutines.flow.Flow

interface ThemeLocalSource {

    val themeKeyDelegate: ObservableProperty<String?>

    var themeKey: String?


    val themeKeyFlow: Flow<String?>
}
