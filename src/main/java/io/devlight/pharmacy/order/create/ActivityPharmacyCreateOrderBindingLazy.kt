/*
 * Lazily supplies an activity's generated view binding. The first read of value inflates the
 * binding with the activity's layout inflater, and later reads return the cached instance.
 */
package io.devlight.pharmacy.order.create

import androidx.fragment.app.FragmentActivity

import io.devlight.pharmacy.order.create.databinding.ActivityPharmacyCreateOrderBinding

import kotlin.reflect.full.functions

@Suppress("UNCHECKED_CAST")
class ActivityPharmacyCreateOrderBindingLazy(private val activity: FragmentActivity) :
    Lazy<ActivityPharmacyCreateOrderBinding> {

    private var viewBinding: ActivityPharmacyCreateOrderBinding? = null

    override fun isInitialized(): Boolean = viewBinding != null

    // Finds the generated single-argument inflate(LayoutInflater) by reflection and caches the result
    override val value: ActivityPharmacyCreateOrderBinding
        get() = this.viewBinding ?: ActivityPharmacyCreateOrderBinding::class.functions.first {
            // first throws NoSuchElementException if no inflate overload takes exactly one
            // parameter.
            it.name == "inflate" && it.parameters.size == 1
        }.call(activity.layoutInflater).let {
            it as ActivityPharmacyCreateOrderBinding
        }.also {
            // Storing the binding makes isInitialized return true and keeps later reads from
            // inflating again.
            viewBinding = it
        }

}
