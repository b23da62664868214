/*
 * Inflates FragmentCategoryListBinding by finding its three-parameter inflate function through
 * Kotlin reflection and calling it, after mapping the parent through containerFactory.
 */
package io.devlight.pharmacy.medicament.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import io.devlight.pharmacy.medicament.category.databinding.FragmentCategoryListBinding

import kotlin.reflect.full.functions

class CategoryListBindingInflater(
        private val containerFactory: (ViewGroup?) -> ViewGroup?
) : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCategoryListBinding {

    /**
     * first throws NoSuchElementException if no inflate with three parameters exists; the
     * arguments go in inflater, parent, attach-flag order.
     */
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bool: Boolean) =
            FragmentCategoryListBinding::class.functions
                    .first { it.name == "inflate" && it.parameters.size == 3 }
                    .call(layoutInflater, containerFactory(viewGroup), bool) as FragmentCategoryListBinding
}
