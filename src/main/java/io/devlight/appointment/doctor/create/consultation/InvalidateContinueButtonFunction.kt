package io.devlight.appointment.doctor.create.consultation

/**
 * Passes the nullable flag to the activity's invalidateContinueButton, null included.
 */
internal class InvalidateContinueButtonFunction(
    private val receiver: DoctorConsultationCreateActivity
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) = receiver.invalidateContinueButton(p1)
}
