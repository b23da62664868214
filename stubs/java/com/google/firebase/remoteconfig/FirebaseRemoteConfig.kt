// Stand-in for Firebase Remote Config (not served): in-memory defaults and values; a fetch activates the values set with setRemoteValues.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, Any>()
    private val active = HashMap<String, Any>()
    private val remote = HashMap<String, Any>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetchMillis: Long? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        this.defaults.putAll(defaults)
        return Tasks.forResult(null)
    }

    /**
     * This stand-in's own call: the values the server holds, which the next fetch brings.
     */
    fun setRemoteValues(values: Map<String, Any>) {
        remote.clear()
        remote.putAll(values)
        lastFetchMillis = null
    }

    /**
     * Brings the remote values unless the last fetch is younger than the minimum fetch interval;
     * the task's result tells whether the active values changed.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        val last = lastFetchMillis
        if (last != null && now - last < settings.minimumFetchIntervalInSeconds * 1000) {
            return Tasks.forResult(false)
        }
        lastFetchMillis = now
        val changed = active != remote
        active.clear()
        active.putAll(remote)
        return Tasks.forResult(changed)
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(active[key] ?: defaults[key])

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

/**
 * A value that is not set reads as 0; a value that is not a number fails.
 */
class FirebaseRemoteConfigValue(private val value: Any?) {

    fun asLong(): Long = when (value) {
        null -> 0L
        is Number -> value.toLong()
        else -> value.toString().trim().toLongOrNull() ?: throw IllegalArgumentException("[$value] is not a Long")
    }

    fun asString(): String = value?.toString() ?: ""
}
