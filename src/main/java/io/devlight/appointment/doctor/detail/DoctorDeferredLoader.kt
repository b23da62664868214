/*
 * Suspending loader that fetches a doctor for the stored id and day through the view model's
 * repository, then maps the result with the view model's mapper.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.model.doctor.DoctorDetailModel
import java.util.Date

class DoctorDeferredLoader(
    private val viewModel: DoctorAppointmentDetailViewModel,
    private val doctorId: Long,
    private val dayDate: Date
) {
    suspend operator fun invoke(): DoctorDetailModel {
        return viewModel.doctorDetailModelMapper.mapFrom(
            viewModel.doctorRepository.getDoctor(doctorId, dayDate)
        )
    }
}
