/*
 * Gets the activity's DoctorAppointmentCreateViewModel when invoked, using a
 * ViewModelProvider.Factory taken from the activity's own Kodein container.
 */
package io.devlight.appointment.doctor.create

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Реализация ленивой инициализации в активити
 */
class DoctorAppointmentCreateViewModelInitializer<T>(private val activity: T) : () -> ViewModel
    where  T : FragmentActivity, T: DIAware {

    override fun invoke(): ViewModel {
        // Scoped to the activity's ViewModelStore, so repeated calls return the same instance
        // until that store is cleared.
        return ViewModelProvider(
            owner = activity as ViewModelStoreOwner,
            factory = activity.direct.instance(),
        ).get(DoctorAppointmentCreateViewModel::class.java)
    }

}
