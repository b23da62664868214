/*
 * Shows three checkboxes for the call audio flags and binds each one to the matching view model
 * property. Those properties read and write SettingsManager, so a tap takes effect in the settings
 * at once with no save step. The back area only finishes the screen.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.databinding.ActivityAudioSettingsBinding
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseActivity

/**
 * The audio settings of calls: echo cancellation, OpenSL ES, audio processing.
 */
class AudioSettingsActivity : BaseActivity<AudioSettingsViewModel>(AudioSettingsViewModel::class.java) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAudioSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            toolbarTitle.setText(R.string.conference_audio_settings)
            flBack.setOnClickListener { finish() }
            // Each box gets its stored state before its listener is attached, so this first
            // assignment fires no callback and writes nothing back.
            cbAec.isChecked = viewModel.isAecEnabled
            cbAec.setOnCheckedChangeListener { _, checked -> viewModel.isAecEnabled = checked }
            cbOpenSles.isChecked = viewModel.isOpenSlesEnabled
            cbOpenSles.setOnCheckedChangeListener { _, checked -> viewModel.isOpenSlesEnabled = checked }
            cbProcessing.isChecked = viewModel.isAudioProcessingEnabled
            cbProcessing.setOnCheckedChangeListener { _, checked -> viewModel.isAudioProcessingEnabled = checked }
        }
    }

    /**
     * Nothing loads on this screen, so the base class's progress hooks do nothing.
     */
    override fun showProgress() = Unit

    override fun hideProgress() = Unit

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, AudioSettingsActivity::class.java))
    }
}
