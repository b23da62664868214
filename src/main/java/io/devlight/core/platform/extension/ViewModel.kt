package io.devlight.core.platform.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.type.generic

/**
 * Factory for Android ViewModels.
 *
 * These extensions are very convenient to use with injected view models. Like so:
 *
 *         viewModel<AddReminderViewModel>()
 *             .value
 *             .uiState
 *             .observe { ... }
 *
 * This will take an instance of [AddReminderViewModel] by using kodein. **All of parameters are delegated to kodein.**
 */

inline fun <reified VM : ViewModel, A> A.viewModel() :
    Lazy<VM> where A : FragmentActivity, A : DIAware = lazy {
    // Resolved on the first access of the lazy value, so DI and the activity must be ready by
    // then.
    val factory: ViewModelProvider.Factory = direct.instance()
    ViewModelProvider(this, factory).get(VM::class.java)
}

inline fun <reified VM : ViewModel, F> F.viewModel(owner: ViewModelStoreOwner? = null) :
    Lazy<VM> where F : Fragment, F : DIAware = lazy {
    val factory: ViewModelProvider.Factory = direct.instance()
    // Falls back to the host activity, so the view model is scoped to it and shared with sibling
    // fragments. The fragment itself is used only while it has no activity.
    ViewModelProvider(owner ?: activity ?: this, factory).get(VM::class.java)
}

/**
 * The tag is the simple class name, the same key ViewModelFactory looks up.
 */
inline fun <reified T : ViewModel> DI.Builder.bindViewModel(
    overrides: Boolean? = null
): DI.Builder.TypeBinder<T> = Bind(
    generic<T>(),
    tag = T::class.java.simpleName,
    overrides = overrides
)
