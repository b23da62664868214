/*
 * Keeps the language code in one shared-preferences key and offers it as a read/write property, a
 * change-driven flow and a property delegate. The flow and the delegate both go through
 * languageCode, so every path reads and writes the same key through the helper.
 */
package io.devlight.data.local.preference.source

import android.content.SharedPreferences
import io.devlight.data.local.preference.SharedPrefsHelper
import io.devlight.data.local.source.LanguageLocalSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.runBlocking
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class LanguageLocalSourceImpl(
    private val sharedPrefsHelper: SharedPrefsHelper,
) : LanguageLocalSource {

    private companion object {
        private const val LANGUAGE = "LANGUAGE"
    }

    override var languageCode: String?
        get() = sharedPrefsHelper.getString(key = LANGUAGE)
        set(languageCode) {
            sharedPrefsHelper.putString(key = LANGUAGE, value = languageCode)
        }

    // Emits the current value, then again whenever the stored key changes.
    override val languageCodeFlow: Flow<String?>
        get() = callbackFlow {
            // Runs on every preference change, but sends only when the changed key is LANGUAGE,
            // and then re-reads the stored value instead of using anything from the callback.
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                runBlocking {
                    if (LANGUAGE == changedKey && !isClosedForSend) {
                        trySend(languageCode)
                    }
                }
            }
            if (!isClosedForSend) {
                trySend(languageCode)
            }
            // Registered after the first send, so a collector gets the current value even if the
            // key never changes.
            sharedPrefsHelper.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            // Suspends until the collector cancels, then removes the listener so no more callbacks
            // reach the closed channel.
            awaitClose {
                sharedPrefsHelper.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }

    override val languageCodeDelegate: ObservableProperty<String?>
        get() = object : ObservableProperty<String?>(initialValue = languageCode) {
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
                languageCode = value
            }

            override fun getValue(thisRef: Any?, property: KProperty<*>): String? = languageCode
        }
}
