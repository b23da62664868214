/*
 * Inflates the main host fragment binding by finding its three-parameter inflate function through
 * Kotlin reflection and calling it with the inflater, a container and the attach flag. The
 * container first passes through containerFactory, so the caller decides what container inflation
 * actually receives. If no matching function exists, it throws NoSuchElementException.
 */
package io.devlight.host.main

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import io.devlight.host.main.databinding.FragmentHostMainBinding

import java.util.NoSuchElementException

import kotlin.reflect.full.functions

private class HostMainBindingInflater(
    private val containerFactory: (ViewGroup?) -> ViewGroup?
    ) : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean):
            ViewBinding {
        // Looks up the generated three-argument inflate function by reflection.
        val inflate = FragmentHostMainBinding::class.functions
            .firstOrNull { f -> f.name == INFLATE_FUNCTION_NAME && f.parameters.size == 3 } ?:
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        // The lookup repeats on every call, and call passes the arguments by position, so their
        // order must match the inflate signature.
        return inflate.call(inflater, containerFactory.invoke(container), attach) as
                FragmentHostMainBinding
    }

    private companion object {
        private const val INFLATE_FUNCTION_NAME = "inflate"
    }
}
