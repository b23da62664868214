/*
 * Called as a function, it returns the order-creation view model scoped to the activity. The
 * ViewModelProvider.Factory it uses is fetched from the activity's Kodein container. Repeated
 * calls return the same instance while the activity's ViewModelStore lives.
 */
package io.devlight.pharmacy.order.create

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

@Suppress("UNCHECKED_CAST")
class PharmacyOrderCreateViewModelProvider(
    private val activity: FragmentActivity
): () -> PharmacyOrderCreateViewModel {

    /**
     * The DIAware cast throws ClassCastException unless the activity also implements DIAware.
     */
    override fun invoke(): PharmacyOrderCreateViewModel = ViewModelProvider(
        activity as ViewModelStoreOwner,
        (activity as DIAware).direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ViewModelFactoryTypeReference().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                ViewModelProvider.Factory::class.java
            ),
            null
        )
    ).get(PharmacyOrderCreateViewModel::class.java)

}
