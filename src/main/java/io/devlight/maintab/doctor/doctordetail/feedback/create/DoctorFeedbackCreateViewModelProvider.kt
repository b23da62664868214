/*
 * Builds DoctorFeedbackCreateViewModel for an activity when invoked. It gets a
 * ViewModelProvider.Factory from the activity's Kodein container, using the generic type captured
 * by DoctorFeedbackCreateFactoryTypeRef. It then asks ViewModelProvider, scoped to the activity's
 * store, for the view model.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.create

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import org.kodein.di.DirectDIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class DoctorFeedbackCreateViewModelProvider(private val activity: FragmentActivity) :
    () -> ViewModel {

    override fun invoke(): ViewModel {
        // This cast, and the DIAware cast below, throw ClassCastException if the activity lacks
        // that interface.
        val viewModelStoreOwner: ViewModelStoreOwner = activity as ViewModelStoreOwner
        @Suppress("UNCHECKED_CAST")
        val factory: ViewModelProvider.Factory = ((activity as DIAware).direct as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(DoctorFeedbackCreateFactoryTypeRef().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                ViewModelProvider.Factory::class.java
            ),
            null
        )
        // If the activity's store already holds this view model, ViewModelProvider returns it, so
        // the factory only creates it on first use.
        return ViewModelProvider(viewModelStoreOwner, factory).get(DoctorFeedbackCreateViewModel::class.java)
    }
}
