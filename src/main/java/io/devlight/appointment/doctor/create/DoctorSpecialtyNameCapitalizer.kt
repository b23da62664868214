/*
 * Maps a doctor specialty to its name with the first letter capitalized, for display.
 */
package io.devlight.appointment.doctor.create

import io.devlight.model.doctor.DoctorSpecialtyModel

object DoctorSpecialtyNameCapitalizer : (DoctorSpecialtyModel) -> CharSequence {
    /**
     * For example, "cardiology" becomes "Cardiology", and an empty name stays empty.
     */
    override fun invoke(specialty: DoctorSpecialtyModel): CharSequence = specialty.name.capitalize()
}
