/*
 * Inflates the activity's layout binding on first read of value and caches it, so every later read
 * returns that same binding.
 */
package io.devlight.appointment.doctor.create

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import io.devlight.appointment.doctor.databinding.ActivityAppointmentCreateBinding

/**
 * Инициализация ленивой инициализации в активити
 */
class ActivityBindingLazy<T : FragmentActivity>(private val activity: T) : Lazy<ViewBinding> {

    private var viewBinding: ViewBinding? = null

    override val value: ViewBinding
        get() {
            // The binding type is fixed, whatever activity T is.
            return viewBinding ?: ActivityAppointmentCreateBinding.inflate(
                activity.layoutInflater,
            ).also {
                viewBinding = it
            }
        }

    override fun isInitialized() = viewBinding != null

}
