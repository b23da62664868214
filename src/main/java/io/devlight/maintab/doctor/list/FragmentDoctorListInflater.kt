/*
 * Inflates the doctor list fragment layout into a view binding, with a container factory choosing
 * the parent used during inflation.
 */
package io.devlight.maintab.doctor.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import io.devlight.maintab.databinding.FragmentDoctorListBinding

internal class FragmentDoctorListInflater(
    private val containerFactory: (ViewGroup?) -> ViewGroup?
) : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
    /**
     * The parent passed to inflate is whatever the factory returns, for example null with
     * NoContainerFactory.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ViewBinding =
        FragmentDoctorListBinding.inflate(inflater, containerFactory(container), attachToParent)
}
