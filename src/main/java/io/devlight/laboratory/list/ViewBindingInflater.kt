/*
 * Inflates the laboratory host layout binding. The incoming container first goes through the
 * supplied factory, and the result becomes the parent for inflation. A three-argument inflate
 * function is then located by Kotlin reflection and called with the inflater, the mapped container
 * and the attach flag.
 */
package io.devlight.laboratory.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import io.devlight.laboratory.databinding.FragmentLaboratoryHostBinding

import kotlin.reflect.full.functions

class ViewBindingInflater(
    private val containerFactory: (ParentContainer: ViewGroup?) -> ViewGroup?,
) : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        Container: ViewGroup?,
        attachToParentContainer: Boolean,
    ): ViewBinding {

        val containerGroup = containerFactory(Container)

        // Looks up the generated static inflate(LayoutInflater, ViewGroup, boolean) by reflection
        val inflateMethod = FragmentLaboratoryHostBinding::class.functions.first {
            // Matches by name and parameter count only; first throws NoSuchElementException when
            // nothing matches.
            it.name == "inflate" && it.parameters.size == 3
        }

        // The result is cast to the concrete binding type and handed back as a plain ViewBinding.
        return inflateMethod.call(inflater, containerGroup, attachToParentContainer) as FragmentLaboratoryHostBinding
    }
}
