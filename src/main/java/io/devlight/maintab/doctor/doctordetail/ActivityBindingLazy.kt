/*
 * Provides the detail screen's view binding as a Kotlin Lazy that creates it by reflection on
 * first read and caches it. Reading value takes the activity's layout inflater, calls the binding
 * class's inflate with it, and stores the result for later reads.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import io.devlight.maintab.databinding.ActivityConsultationDoctorDetailBinding

import kotlin.Lazy
import kotlin.reflect.full.functions

/**
 * Lazily inflates the activity's view binding through its one-argument static inflate method.
 */
class ActivityBindingLazy(private val activity: FragmentActivity) : Lazy<ViewBinding> {
    private var viewBinding: ActivityConsultationDoctorDetailBinding? = null
    override val value: ViewBinding
        get() {
            // first throws NoSuchElementException if no one-parameter inflate exists.
            return viewBinding ?: activity.layoutInflater
                .let { layoutInflater ->
                    ActivityConsultationDoctorDetailBinding::class.functions
                        .first { it.name == "inflate" && it.parameters.size == 1 }
                        .let { inflateFun ->
                            (inflateFun.call(layoutInflater) as ActivityConsultationDoctorDetailBinding)
                        }
                        .also { viewBinding = it }
                }
        }

    /**
     * False until value has been read once.
     */
    override fun isInitialized(): Boolean = viewBinding != null
}
