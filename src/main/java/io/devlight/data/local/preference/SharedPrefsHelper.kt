/*
 * Wraps one SharedPreferences with one-call typed reads and writes and a Flow that watches a
 * single key. Each write commits with apply(), so later reads through the same SharedPreferences
 * see it at once while the disk write happens in the background. No write reports a failure.
 */
package io.devlight.data.local.preference

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Typed reads and writes over one preferences file; a missing key reads as the given default.
 */
class SharedPrefsHelper(val sharedPreferences: SharedPreferences) {

    /**
     * A null value removes the key, so getString then returns its default.
     */
    fun putString(key: String, value: String?) = sharedPreferences.edit().putString(key, value).apply()

    fun getString(key: String, defaultValue: String? = null): String? = sharedPreferences.getString(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun putInt(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()

    fun getInt(key: String, defaultValue: Int = 0): Int = sharedPreferences.getInt(key, defaultValue)

    fun putLong(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).apply()

    fun getLong(key: String, defaultValue: Long = 0L): Long = sharedPreferences.getLong(key, defaultValue)

    fun remove(key: String) = sharedPreferences.edit().remove(key).apply()

    fun clear() = sharedPreferences.edit().clear().apply()

    /**
     * Emits read() now and again each time the key changes, while collected.
     */
    fun <T> observeChange(key: String, read: () -> T): Flow<T> = callbackFlow {
        // Other keys are ignored; each emission re-runs read rather than passing on a stored
        // value.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey == key) trySend(read())
        }
        trySend(read())
        // SharedPreferences holds listeners weakly; the local reference kept until awaitClose
        // keeps this one alive while the flow is collected.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
