/*
 * Obtains the MainHostViewModel from a ViewModelProvider whose factory is resolved from the
 * fragment's Kodein container. The store owner decides the model's scope: an explicit owner wins,
 * otherwise the hosting activity, otherwise the fragment itself.
 */
package io.devlight.host.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

private class MainHostViewModelLoader(
    private val owner: ViewModelStoreOwner?,
    private val fragment: Fragment
) : () -> ViewModel {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModel {
        // With a null owner, an attached fragment shares the model at activity scope, while a
        // detached fragment falls back to its own store.
        val viewModelStoreOwner = owner ?: (fragment.activity ?: fragment)
        return ViewModelProvider(
            viewModelStoreOwner,
            (fragment as DIAware).direct
                .directDI
                .Instance(
                    GenericJVMTypeTokenDelegate(
                        typeToken(ViewModelFactoryType().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                        ViewModelProvider.Factory::class.java
                    ),
                    null
                )
        ).get(MainHostViewModel::class.java)
    }
}
