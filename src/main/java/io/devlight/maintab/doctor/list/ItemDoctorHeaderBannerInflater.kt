/*
 * Inflates the doctor list header banner layout into a view binding, with a container factory
 * choosing the parent.
 */
package io.devlight.maintab.doctor.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import io.devlight.maintab.databinding.ItemDoctorHeaderBannerBinding

internal class ItemDoctorHeaderBannerInflater(
    private val containerFactory: (ViewGroup?) -> ViewGroup?
) : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
    /**
     * The parent passed to inflate is whatever the factory returns, for example the same container
     * with ContainerPassthrough.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ViewBinding =
        ItemDoctorHeaderBannerBinding.inflate(inflater, containerFactory(container), attachToParent)
}
