/*
 * Wraps the consultation list binding's own three-parameter inflate as a function of inflater,
 * parent and attach flag. Each call swaps the parent for whatever containerFactory returns for it,
 * then calls that inflate and returns the new binding as a plain ViewBinding.
 */
package io.devlight.maintab.consultation.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.maintab.databinding.FragmentConsultationListBinding
import kotlin.reflect.full.functions

internal class ConsultationListBindingInflater(
    private val containerFactory: (ViewGroup?) -> ViewGroup?
) : Function3<LayoutInflater, ViewGroup?, Boolean, ViewBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ViewBinding {

        // Looks up the generated three-argument inflate(...) of the binding class by reflection
        return FragmentConsultationListBinding::class.functions
            .first { it.name == "inflate" && it.parameters.size == 3 }
            .call(inflater, containerFactory(container), attachToParent) as io.devlight.maintab.databinding.FragmentConsultationListBinding

    }
}
