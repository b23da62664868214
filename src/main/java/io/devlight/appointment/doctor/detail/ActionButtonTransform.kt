package io.devlight.appointment.doctor.detail

import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.loyalty.appointment.bonus.AppointmentBonusInfoModel

/**
 * The buttons act on the appointment's doctor and clinic, so they are shown only when both are known.
 */
internal val DoctorAppointmentModel?.hasActionButtonsTransform: Boolean
    get() = HasDoctorAndClinicMapper().apply(this)

internal val DoctorAppointmentModel?.bonusesInfoTransform: AppointmentBonusInfoModel?
    get() = this?.bonusInfo

/**
 * The left button's text for what [DoctorAppointmentDetailViewModel.handleLeftActionButtonClick]
 * does with the status; null hides the button.
 */
internal object LeftActionButtonTextResIdTransform : (DoctorAppointmentModel?) -> Int? {
    override fun invoke(appointment: DoctorAppointmentModel?): Int? = ConsultationStatusTitleMapper().apply(appointment)
}

/**
 * The right button's text for what [DoctorAppointmentDetailViewModel.handleRightActionButtonClick]
 * does with the status.
 */
internal object RightActionButtonTextResIdTransform : (DoctorAppointmentModel?) -> Int {
    override fun invoke(appointment: DoctorAppointmentModel?): Int = ConsultationStatusActionMapper().apply(appointment)
}
