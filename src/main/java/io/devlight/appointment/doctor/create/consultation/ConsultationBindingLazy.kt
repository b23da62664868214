/*
 * Acts as a Lazy<ViewBinding> that inflates the consultation screen's binding on the first read of
 * value, using the activity's layout inflater, and returns that cached binding on every later
 * read. The binding's inflate method is found by reflection as the one named inflate with a single
 * parameter.
 */
package io.devlight.appointment.doctor.create.consultation

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import io.devlight.appointment.doctor.databinding.ActivityConsultaionCreateBinding

import kotlin.reflect.full.functions

internal class ConsultationBindingLazy(private val activity: FragmentActivity) : Lazy<ViewBinding> {

    /**
     * The cache, null until value is first read; isInitialized reports only whether it is set.
     */
    private var viewBinding: ViewBinding? = null

    override fun isInitialized(): Boolean = viewBinding != null

    override val value: ViewBinding
        get() {
            val viewBindingLocal = viewBinding
            return if (viewBindingLocal == null) {
                val inflater = activity.layoutInflater
                // Inflates through the binding's generated one-argument inflate method and caches the result
                (ActivityConsultaionCreateBinding::class
                    .functions
                    .first { it.name == "inflate" && it.parameters.size == 1 }
                    .call(inflater) as ActivityConsultaionCreateBinding)
                    .also { viewBinding = it }
            } else {
                viewBindingLocal
            }
        }
}
