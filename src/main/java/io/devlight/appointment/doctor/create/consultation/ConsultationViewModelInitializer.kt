/*
 * Gets the DoctorConsultationCreateViewModel from a ViewModelProvider scoped to the activity,
 * using the factory from the activity's Kodein container. The activity must implement DIAware, or
 * the cast throws ClassCastException. The provider hands back the same instance while the
 * activity's ViewModelStore lives.
 */
package io.devlight.appointment.doctor.create.consultation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

internal class ConsultationViewModelInitializer(
    private val activity: FragmentActivity
) : () -> ViewModel {

    override fun invoke(): ViewModel =
        ViewModelProvider(
            activity,
            (activity as DIAware).direct.instance<ViewModelProvider.Factory>(),
        ).get(DoctorConsultationCreateViewModel::class.java)
}
