/*
 * Maps min..max onto a SeekBar running from 0 to max minus min, and adds min back when the value
 * is read. With min 10, max 50 and value 30, the bar gets max 40 and progress 20, and value
 * returns 10 + 20 = 30.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.settings.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import com.quickblox.sample.conference.kotlin.databinding.ItemCustomSeekbarBinding

/**
 * A titled seek bar between a minimum and a maximum, showing its value.
 */
class CustomSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = ItemCustomSeekbarBinding.inflate(LayoutInflater.from(context), this, true)
    private var min = 0

    val value: Int get() = min + binding.seekbar.progress

    fun setup(title: String, min: Int, max: Int, value: Int) {
        // Stored first because the listener below reads value, which adds this min.
        this.min = min
        binding.tvTitle.text = title
        binding.tvMinValue.text = min.toString()
        binding.tvMaxValue.text = max.toString()
        binding.seekbar.max = max - min
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Qualified so it reads the view's property rather than setup's value parameter,
                // which shadows it.
                binding.tvValue.text = this@CustomSeekBar.value.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        binding.seekbar.progress = value - min
        // Assigning a progress the bar already has fires no callback (value equal to min on a new
        // bar, for example), so the label is set here as well.
        binding.tvValue.text = value.toString()
    }
}
