/*
 * Builds the DoctorDetailViewModel scoped to the activity, using a ViewModelProvider.Factory
 * fetched from the activity's Kodein container. The activity must implement DIAware, or the cast
 * throws.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class DoctorDetailViewModelSupplier(
    private val activity: FragmentActivity
) : () -> ViewModel {

    /**
     * The factory is looked up by the generic type captured in ViewModelFactoryToken, with a null
     * tag to select the untagged binding.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = ViewModelProvider(
        activity,
        (activity as DIAware).direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ViewModelFactoryToken().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                ViewModelProvider.Factory::class.java
            ),
            null
        )
    ).get(DoctorDetailViewModel::class.java)

}
