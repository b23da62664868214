/*
 * Stores a theme key string in shared preferences under one key and exposes it as a plain
 * property, a change flow and a property delegate. All three read and write the same key, so a
 * write through the property or the delegate reaches flow collectors through the preferences
 * change listener.
 */
package io.devlight.data.local.preference.source

import android.content.SharedPreferences
import io.devlight.data.local.preference.SharedPrefsHelper
import io.devlight.data.local.source.ThemeLocalSource
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.runBlocking

class ThemeLocalSourceImpl(
    private val sharedPrefsHelper: SharedPrefsHelper
) : ThemeLocalSource {

    private companion object {
        const val THEME = "THEME"
    }

    override var themeKey: String?
        get() = sharedPrefsHelper.getString(THEME)
        set(value) {
            sharedPrefsHelper.putString(THEME, value)
        }

    override val themeKeyFlow: Flow<String?>
        get() = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                runBlocking {
                    // The listener is called for every changed key, so only changes to the theme
                    // key are forwarded, re-read from preferences.
                    if (THEME == key && !isClosedForSend) trySend(themeKey)
                }
            }
            if (!isClosedForSend) trySend(themeKey)
            sharedPrefsHelper.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            // Keeps the flow open until collection is cancelled, then unregisters the listener so
            // preferences stop calling it.
            awaitClose {
                sharedPrefsHelper.sharedPreferences.unregisterOnSharedPreferenceChangeListener(
                    listener
                )
            }
        }

    override val themeKeyDelegate: ObservableProperty<String?>
        get() = object : ObservableProperty<String?>(themeKey) {
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
                themeKey = value
            }

            override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
                return themeKey
            }
        }
}
