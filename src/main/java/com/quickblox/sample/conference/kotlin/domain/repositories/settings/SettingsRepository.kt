/*
 * Stores boolean settings in a private preferences file. Writes use apply, so they reach disk
 * later, while reads see a new value at once.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.settings

import android.content.Context

class SettingsRepository(context: Context) {
    private val prefs = context.getSharedPreferences("conference_settings", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun setBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * Removes every stored setting, so each getter falls back to the default it is called with.
     */
    fun clear() = prefs.edit().clear().apply()
}
