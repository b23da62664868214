/*
 * Inflates the doctor fragment layout into a FragmentDoctorBinding through Kotlin reflection. The
 * parent view group first passes through containerFactory, so callers can replace it.
 */
package io.devlight.maintab.doctor

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import io.devlight.maintab.databinding.FragmentDoctorBinding

import kotlin.reflect.full.functions

internal class ViewBindingInflater(
    private val containerFactory: (ViewGroup?) -> ViewGroup?
) : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {

    /**
     * The parent is swapped for containerFactory's result; IdentityContainerFactory, for example,
     * keeps it as is. first throws if no matching inflate exists, and the call's result is cast to
     * FragmentDoctorBinding.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ViewBinding {
        // Looks up the generated three-argument inflate(inflater, parent, attachToParent) by reflection.
        return FragmentDoctorBinding::class
            .functions
            .first { function -> function.name == "inflate" && function.parameters.size == 3 }
            .call(inflater, containerFactory(parent), attachToParent)
                as FragmentDoctorBinding
    }
}
