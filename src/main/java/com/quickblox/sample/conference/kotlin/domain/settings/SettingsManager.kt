/*
 * Exposes audio and call-start preferences as properties backed by the settings store, each with
 * its own key and default. AEC, audio processing, camera and microphone default to on, and OpenSL
 * ES defaults to off. Nothing is cached, so a cleared store reads back the defaults.
 */
package com.quickblox.sample.conference.kotlin.domain.settings

import com.quickblox.sample.conference.kotlin.domain.repositories.settings.SettingsRepository

class SettingsManager(private val settingsRepository: SettingsRepository) {
    var isAecEnabled: Boolean
        get() = settingsRepository.getBoolean(KEY_AEC, true)
        set(value) = settingsRepository.setBoolean(KEY_AEC, value)

    var isOpenSlesEnabled: Boolean
        get() = settingsRepository.getBoolean(KEY_OPEN_SLES, false)
        set(value) = settingsRepository.setBoolean(KEY_OPEN_SLES, value)

    var isAudioProcessingEnabled: Boolean
        get() = settingsRepository.getBoolean(KEY_PROCESSING, true)
        set(value) = settingsRepository.setBoolean(KEY_PROCESSING, value)

    /** The camera and microphone chosen before entering a call. */
    var isCameraEnabled: Boolean
        get() = settingsRepository.getBoolean(KEY_CAMERA, true)
        set(value) = settingsRepository.setBoolean(KEY_CAMERA, value)

    var isMicEnabled: Boolean
        get() = settingsRepository.getBoolean(KEY_MIC, true)
        set(value) = settingsRepository.setBoolean(KEY_MIC, value)

    /**
     * Changing one of these strings leaves values saved under the old key unread.
     */
    private companion object {
        const val KEY_AEC = "audio_aec"
        const val KEY_OPEN_SLES = "audio_open_sles"
        const val KEY_PROCESSING = "audio_processing"
        const val KEY_CAMERA = "camera_enabled"
        const val KEY_MIC = "mic_enabled"
    }
}
