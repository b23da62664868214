package io.devlight.appointment.doctor.detail

import io.devlight.appointment.doctor.R
import io.devlight.model.appointment.response.AppointmentDoctorStatus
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
    override fun invoke(appointment: DoctorAppointmentModel?): Int? = when (appointment?.status) {
        AppointmentDoctorStatus.CREATED,
        AppointmentDoctorStatus.CREATED_CALL_CENTER_DOES_NOT_WORK,
        AppointmentDoctorStatus.CREATED_CLINIC_DOES_NOT_WORK,
        AppointmentDoctorStatus.PROCESSING,
        -> R.string.appointment_postpone
        AppointmentDoctorStatus.AGREED -> R.string.appointment_assignment_not_happen
        // A finished appointment offers a review only while it has none.
        AppointmentDoctorStatus.DONE -> R.string.appointment_create_feedback.takeIf { appointment.feedbackId == null }
        else -> null
    }
}

/**
 * The right button's text for what [DoctorAppointmentDetailViewModel.handleRightActionButtonClick]
 * does with the status.
 */
internal object RightActionButtonTextResIdTransform : (DoctorAppointmentModel?) -> Int {
    override fun invoke(appointment: DoctorAppointmentModel?): Int = when (appointment?.status) {
        AppointmentDoctorStatus.AGREED -> R.string.app_confirm
        AppointmentDoctorStatus.DONE,
        AppointmentDoctorStatus.CANCELLED,
        -> R.string.appointment_repeat_appointment
        else -> R.string.app_cancel
    }
}
