/*
 * Writes the phone error text from the view model into the phone input's error, passing it on
 * unchanged, null included.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.appointment.doctor.databinding.ActivityConsultaionCreateBinding

internal class SetPhoneErrorFunction(
    private val binding: ActivityConsultaionCreateBinding
) : (CharSequence?) -> Unit {
    override fun invoke(error: CharSequence?) {
        binding.ilConsultationCreatePhone.error = error
    }
}
