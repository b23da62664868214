/*
 * Lazily supplies the doctor detail screen's view binding. It inflates the binding from the
 * activity's layout inflater on the first read of value and returns that same cached instance
 * afterwards; isInitialized reports whether the first read has happened.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import io.devlight.maintab.databinding.ActivityDoctorDetailBinding
import kotlin.Lazy
import kotlin.reflect.full.functions

class DoctorDetailBindingLazy(
    private val activity: FragmentActivity
) : Lazy<ViewBinding> {

    /**
     * Stays null until value is first read.
     */
    private var viewBinding: ViewBinding? = null

    override fun isInitialized() = viewBinding != null

    override val value: ViewBinding
        get() {
            var result = viewBinding
            if (result == null) {
                // Finds the single-argument static inflate(LayoutInflater) of the binding via reflection
                result = ActivityDoctorDetailBinding::class.functions
                    .first { it.name == "inflate" && it.parameters.size == 1 }
                    .call(activity.layoutInflater) as ActivityDoctorDetailBinding
                // Caching the result keeps later reads from inflating a second view tree.
                viewBinding = result
            }
            return result
        }
}
