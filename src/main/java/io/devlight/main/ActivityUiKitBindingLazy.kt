/*
 * Supplies the activity's ActivityUiKitBinding as a Kotlin Lazy: the first read of value finds the
 * one-parameter inflate function by reflection, calls it with the activity's layoutInflater and
 * caches the result in binding, and every later read returns that cached instance.
 */
package io.devlight.main

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import io.devlight.main.databinding.ActivityUiKitBinding
import kotlin.reflect.full.functions

// Inflates the binding once, through its inflate(LayoutInflater) function found by reflection.
class ActivityUiKitBindingLazy(private val activity: FragmentActivity) : Lazy<ActivityUiKitBinding> {

    private var binding: ActivityUiKitBinding? = null

    override fun isInitialized(): Boolean {
        return binding != null
    }

    override val value: ActivityUiKitBinding
        get() {
            var viewBinding = binding
            if (viewBinding == null) {
                val layoutInflater: LayoutInflater = activity.layoutInflater
                // first throws NoSuchElementException if the binding class has no inflate function
                // with exactly one parameter.
                val inflateMethod = ActivityUiKitBinding::class.functions.first {
                    it.name == "inflate" && it.parameters.size == 1
                }
                viewBinding = inflateMethod.call(layoutInflater) as ActivityUiKitBinding
                binding = viewBinding
            }
            return viewBinding
        }
}
