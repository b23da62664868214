package io.devlight.appointment.doctor.create.consultation

import androidx.lifecycle.LiveData

/**
 * Passes the nullable flag to the activity's invalidateContinueButton, null included, on the
 * patient step only: the payment step's button does not hang on the patient's data.
 */
internal class InvalidateContinueButtonFunction(
    private val receiver: DoctorConsultationCreateActivity,
    private val isPatientStep: LiveData<Boolean>
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        if (isPatientStep.value == true) receiver.invalidateContinueButton(p1)
    }
}
