/*
 * Inflates ActivityConsultationDetailBinding lazily from the activity's LayoutInflater, finding
 * the static inflate method through Kotlin reflection. It caches the result, so value returns the
 * same binding on every later read.
 */
package io.devlight.appointment.chat.detail

import androidx.fragment.app.FragmentActivity
import io.devlight.appointment.chat.databinding.ActivityConsultationDetailBinding
import kotlin.reflect.full.functions

class ConsultationDetailBindingLazy(private val activity: FragmentActivity) :
    Lazy<ActivityConsultationDetailBinding> {
    /**
     * Null until value is first read, which is what isInitialized reports.
     */
    private var binding: ActivityConsultationDetailBinding? = null

    override fun isInitialized(): Boolean {
        return binding != null
    }

    override val value: ActivityConsultationDetailBinding
        get() {
            var internalBinding = binding
            if (internalBinding == null) {
                val inflater = activity.layoutInflater
                // Finds the generated single-argument inflate(LayoutInflater) by reflection
                val inflateFunction = ActivityConsultationDetailBinding::class.functions
                    .first { it.name == "inflate" && (it.parameters.size == 1) }
                // call returns Any?, so the result is cast. If no one-parameter inflate exists,
                // first throws NoSuchElementException before this line.
                internalBinding = inflateFunction.call(inflater) as ActivityConsultationDetailBinding
                binding = internalBinding
            }
            return internalBinding
        }
}
