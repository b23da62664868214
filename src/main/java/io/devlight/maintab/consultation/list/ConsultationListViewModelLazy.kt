/*
 * Creates the consultation list view model on demand for a lazy delegate. The store owner is the
 * given owner, else the fragment's activity, else the fragment itself, so with a null owner and an
 * attached activity all fragments of that activity get the same instance; the factory comes from
 * the fragment's DI container by its generic type.
 */
package io.devlight.maintab.consultation.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

@Suppress("UNCHECKED_CAST")
internal class ConsultationListViewModelLazy(
    private val owner: ViewModelStoreOwner?,
    private val fragment: Fragment
) : Function0<ConsultationListViewModel> {

    override fun invoke(): ConsultationListViewModel {
        val activity: ViewModelStoreOwner = owner ?: (fragment.activity ?: fragment)
        // The fragment must implement DIAware; any other fragment fails this cast with
        // ClassCastException.
        val directDI = (fragment as DIAware).direct.directDI
        val factory: ViewModelProvider.Factory = directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(object : TypeReference<ViewModelProvider.Factory>() {}.superType) as JVMTypeToken<ViewModelProvider.Factory>,
                ViewModelProvider.Factory::class.java
            ),
            null
        )
        // get returns the instance already stored for this class if there is one, and uses the
        // factory only the first time.
        return ViewModelProvider(activity, factory).get(ConsultationListViewModel::class.java)
    }
}
