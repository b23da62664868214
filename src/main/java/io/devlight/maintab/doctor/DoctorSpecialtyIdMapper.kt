/*
 * Function object that maps a specialty model to its id, converted to a string.
 */
package io.devlight.maintab.doctor

import io.devlight.model.doctor.DoctorSpecialtyModel

internal object DoctorSpecialtyIdMapper : (DoctorSpecialtyModel) -> CharSequence {
    override fun invoke(item: DoctorSpecialtyModel) = item.id.toString()
}
