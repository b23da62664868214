package io.devlight.appointment.doctor.create.consultation

import androidx.lifecycle.LiveData

/**
 * Passes the nullable flag to the activity's invalidateContinueButton, null included, on the
 * patient step only: the payment step's button does not hang on the patient's data.
 */
internal class InvalidateContinueButtonFunction(
    private val activity: DoctorConsultationCreateActivity,
    private val isPatientStep: LiveData<Boolean>
) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        if (isPatientStep.value == true) activity.invalidateContinueButton(enabled)
    }
}
