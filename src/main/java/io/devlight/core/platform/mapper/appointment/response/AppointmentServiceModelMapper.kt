/*
 * Converts an appointment service between repository and domain models, copying id, name, price
 * and isPriceFrom unchanged both ways. DoctorAppointmentRequestModelMapper delegates its service
 * field here, so any change alters that request's conversion as well.
 */
package io.devlight.core.platform.mapper.appointment.response

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.appointment.response.AppointmentServiceRepoModel
import io.devlight.model.appointment.response.AppointmentServiceModel

class AppointmentServiceModelMapper : BaseMapper<AppointmentServiceRepoModel, AppointmentServiceModel>() {

    override fun mapFrom(model: AppointmentServiceRepoModel): AppointmentServiceModel =
        AppointmentServiceModel(
            id = model.id,
            name = model.name,
            price = model.price,
            isPriceFrom = model.isPriceFrom
        )

    override fun mapTo(model: AppointmentServiceModel): AppointmentServiceRepoModel =
        AppointmentServiceRepoModel(
            id = model.id,
            name = model.name,
            price = model.price,
            isPriceFrom = model.isPriceFrom
        )
}
