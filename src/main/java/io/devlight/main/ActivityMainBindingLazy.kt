/*
 * Lazily inflates the main activity's view binding on first access through reflection and caches
 * it, so later reads return the same instance; isInitialized reports whether that first access has
 * happened.
 */
package io.devlight.main

import androidx.fragment.app.FragmentActivity
import io.devlight.main.databinding.ActivityMainBinding
import kotlin.Lazy
import kotlin.reflect.full.functions

class ActivityMainBindingLazy(private val activity: FragmentActivity) :
        Lazy<ActivityMainBinding> {

    private var viewBinding: ActivityMainBinding? = null

    override fun isInitialized(): Boolean = viewBinding != null

    override val value: ActivityMainBinding
        get() {
            var binding = viewBinding
            if (binding == null) {
                val inflater = activity.layoutInflater
                // Находит через рефлексию метод inflate(LayoutInflater) класса биндинга.
                binding = ActivityMainBinding::class.functions.first {
                    (it.name == "inflate") && it.parameters.size == 1
                }.call(inflater) as ActivityMainBinding
                // Caching here lets every later value read skip reflection and inflation.
                viewBinding = binding
            }
            return binding
        }
}
