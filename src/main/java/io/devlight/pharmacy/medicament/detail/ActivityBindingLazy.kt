/*
 * Lazily inflates the medicament detail screen's view binding from the activity's layout inflater
 * and caches it, so every read of value after the first returns the same binding.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import io.devlight.pharmacy.medicament.detail.databinding.ActivityMedicamentNewDetailBinding

import kotlin.Lazy
import kotlin.reflect.KFunction
import kotlin.reflect.full.functions

class ActivityBindingLazy(private val activity: FragmentActivity) : Lazy<ViewBinding> {
    private var binding: ViewBinding? = null

    override val value: ViewBinding
        get() {
            var v = binding
            if (v == null) {
                val inflater = activity.layoutInflater
                val kClass = ActivityMedicamentNewDetailBinding::class
                // Picks the first function named inflate that takes exactly one parameter; first
                // throws NoSuchElementException if none matches.
                val inflateMethod: KFunction<*> = kClass.functions.first {
                    it.name == "inflate" && it.parameters.size == 1
                }
                v = inflateMethod.call(inflater) as ActivityMedicamentNewDetailBinding
                binding = v
            }
            return v
        }

    /**
     * False until value is first read.
     */
    override fun isInitialized(): Boolean {
        return binding != null
    }
}
