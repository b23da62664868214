// Stand-in for kodein's viewModel() helper in org.kodein.di.viewmodel (not served): the view model of the caller's ViewModelStore, made by the ViewModelProvider.Factory bound in the caller's DI.
@file:JvmName("ViewModelStandInKt")
package org.kodein.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The caller must be [DIAware] too (the app's activities and fragments are).
 */
inline fun <reified VM : ViewModel> ViewModelStoreOwner.viewModel(): Lazy<VM> = lazy {
    val factory: ViewModelProvider.Factory = (this as DIAware).direct.instance()
    ViewModelProvider(this, factory).get(VM::class.java)
}
