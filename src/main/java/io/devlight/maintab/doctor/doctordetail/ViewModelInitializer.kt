/*
 * Creates the doctor detail view model through a ViewModelProvider scoped to the activity, using a
 * factory looked up in the activity's Kodein container. The lookup token is the generic supertype
 * captured by ViewModelFactoryTypeToken, paired with the raw Factory class.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

/**
 * Creates the screen's view model with the factory provided by DI.
 */
class ViewModelInitializer(private val activity: FragmentActivity) : () -> ViewModel {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModel {
        // get reuses any instance already in the activity's store; the cast fails for a
        // non-DIAware activity.
        return ViewModelProvider(
            activity as ViewModelStoreOwner,
            (activity as DIAware).direct.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ViewModelFactoryTypeToken().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                    ViewModelProvider.Factory::class.java
                ),
                null
            )
        ).get(ConsultationDoctorDetailViewModel::class.java)
    }
}
