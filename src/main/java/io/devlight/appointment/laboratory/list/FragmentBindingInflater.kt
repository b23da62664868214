/*
 * Inflates the laboratory appointment list binding by calling its three-argument inflate function,
 * which is found through Kotlin reflection. The parent first goes through containerFactory, which
 * may replace it.
 */
package io.devlight.appointment.laboratory.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import io.devlight.appointment.laboratory.list.databinding.FragmentLaboratoryAppointmentListBinding

import kotlin.reflect.full.functions

class FragmentBindingInflater(private val containerFactory: (ViewGroup?) -> ViewGroup?) :
    (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ViewBinding {
        return FragmentLaboratoryAppointmentListBinding::class.functions.run {
            // If no three-parameter inflate exists, first throws NoSuchElementException.
            first { it.name == "inflate" && it.parameters.size == 3 }
                .call(inflater, containerFactory.invoke(parent), attachToParent)
        } as FragmentLaboratoryAppointmentListBinding
    }
}
