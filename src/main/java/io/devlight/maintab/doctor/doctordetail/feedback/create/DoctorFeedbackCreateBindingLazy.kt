/*
 * Gives the activity's view binding lazily. The first read of value inflates
 * ActivityDoctorFeedbackCreateBinding with the activity's layout inflater, using an inflate
 * function found by reflection. It then caches the binding, so later reads return the same
 * instance.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.create

import androidx.fragment.app.FragmentActivity
import io.devlight.maintab.databinding.ActivityDoctorFeedbackCreateBinding
import kotlin.Lazy
import kotlin.reflect.full.functions

class DoctorFeedbackCreateBindingLazy(private val activity: FragmentActivity) : Lazy<ActivityDoctorFeedbackCreateBinding> {
    private var viewBinding: ActivityDoctorFeedbackCreateBinding? = null

    /**
     * This is true only after value has been read once, because nothing else sets viewBinding.
     */
    override fun isInitialized(): Boolean = viewBinding != null

    override val value: ActivityDoctorFeedbackCreateBinding
        get() {
            val tempBinding = viewBinding
            if (tempBinding != null) {
                return tempBinding
            }
            val inflater = activity.layoutInflater
            // Looks up the generated single-argument inflate(LayoutInflater) by reflection
            val inflateFunction = ActivityDoctorFeedbackCreateBinding::class.functions.first {
                it.name == "inflate" &&
                        it.parameters.size == 1
            }
            val result = inflateFunction.call(inflater) as ActivityDoctorFeedbackCreateBinding
            viewBinding = result
            return result
        }
}
