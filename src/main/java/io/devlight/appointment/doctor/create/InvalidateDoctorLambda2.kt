package io.devlight.appointment.doctor.create

import io.devlight.model.doctor.DoctorSpecialtyModel

object InvalidateDoctorLambda2 : (DoctorSpecialtyModel) -> CharSequence {
    /**
     * Only the first character changes, so "cardiology" becomes "Cardiology"; empty names stay
     * empty.
     */
    override fun invoke(specialty: DoctorSpecialtyModel): CharSequence = specialty.name.capitalize()
}
