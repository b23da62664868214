/*
 * Inflates FragmentMainTabBinding through reflection. It looks up the binding's inflate function
 * and calls it with the inflater, the container passed through containerFactory, and the attach
 * flag, then casts the result.
 */
package io.devlight.maintab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.maintab.databinding.FragmentMainTabBinding
import kotlin.reflect.full.functions

private class ViewBindingInflater(
    private val containerFactory: (ViewGroup?) -> ViewGroup?
) : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ViewBinding = FragmentMainTabBinding::class.functions
        .first {
            // The parameter count picks the three-argument inflate overload; first throws
            // NoSuchElementException if none matches.
            it.name == "inflate" && it.parameters.size == 3
        }
        .call(
            layoutInflater,
            containerFactory(container),
            attachToParent
        ) as FragmentMainTabBinding
}
