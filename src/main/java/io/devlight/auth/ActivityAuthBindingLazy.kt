/*
 * Lazily inflates the auth screen's view binding the first time value is read, through the binding
 * class's one-argument inflate and the activity's layout inflater, then caches it so later reads
 * return the same instance.
 */
package io.devlight.auth

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import io.devlight.auth.databinding.ActivityAuthBinding
import kotlin.reflect.full.functions

class ActivityAuthBindingLazy(private val activity: FragmentActivity) : Lazy<ViewBinding> {

    private var viewBinding: ViewBinding? = null
    override val value: ViewBinding
        get() {
            var viewBinding: ViewBinding? = this.viewBinding
            if (viewBinding == null) {
                val layoutInflater = activity.layoutInflater
                // Reflectively pick the static inflate(LayoutInflater) of the generated binding
                val extensionsFunction =
                    ActivityAuthBinding::class.functions.first { it.name == "inflate" && it.parameters.size == 1 }
                viewBinding = extensionsFunction.call(layoutInflater) as ActivityAuthBinding
                this.viewBinding = viewBinding
            }
            return viewBinding
        }

    /**
     * Stays false until value has been read once.
     */
    override fun isInitialized() = viewBinding != null
}
