/*
 * Supplies the activity's AuthViewModel by fetching a ViewModelProvider.Factory from the
 * activity's Kodein container and asking ViewModelProvider for AuthViewModel in the activity's
 * store, so repeated calls on one activity return the same instance.
 */
package io.devlight.auth

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class AuthViewModelProvider(private val activity: FragmentActivity) : () -> ViewModel {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModel {
        val owner = activity as ViewModelStoreOwner
        // Throws ClassCastException if the activity is not DIAware; the factory is looked up by
        // the type in ViewModelFactoryTypeToken, with no tag.
        val factory = (activity as DIAware).direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ViewModelFactoryTypeToken().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                ViewModelProvider.Factory::class.java
            ),
            null
        )
        return ViewModelProvider(owner, factory)[AuthViewModel::class.java]
    }
}
