package io.devlight.pharmacy.medicament.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import io.devlight.pharmacy.medicament.list.databinding.FragmentMedicamentListBinding

import kotlin.reflect.full.functions

/**
 * Class for instantiating a view binder (FragmentMedicamentListBinding) with a layout inflater via reflection.
 *
 * @property containerFactory Provides a container for inflating.
 */
class FragmentMedicamentListBindingInflater(
    private val containerFactory: (ViewGroup?) -> ViewGroup?
) : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
    /**
     * The three-parameter check picks inflate(inflater, parent, attach) over the one-argument
     * overload. If no such function exists, first throws NoSuchElementException.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding =
        FragmentMedicamentListBinding::class.functions
            .first { it.name == "inflate" && it.parameters.size == 3 }
            .call(inflater, containerFactory(parent), attachToParent) as FragmentMedicamentListBinding
}
