/*
 * Gives every conference screen its typed view model and a reconnect check each time the screen
 * resumes. The view model is built by the shared component's factory, so that component is
 * initialised first in onCreate.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.quickblox.sample.conference.kotlin.ConferenceComponent

/**
 * A conference screen with its view model, which comes from [ConferenceComponent].
 */
abstract class BaseActivity<VM : BaseViewModel>(private val viewModelClass: Class<VM>) : AppCompatActivity() {
    /**
     * Built on first access and kept by the activity's ViewModelStore, so the same instance
     * survives a rotation.
     */
    val viewModel: VM by lazy { ViewModelProvider(this, ConferenceComponent.viewModelFactory)[viewModelClass] }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before any subclass touches viewModel, so the factory
        // already exists when the lazy value is first built.
        ConferenceComponent.init(applicationContext)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Each resume lets the view model log a dropped chat back in.
        viewModel.onResumeView()
    }

    abstract fun showProgress()

    abstract fun hideProgress()
}
