/*
 * Returns the clinics of its input, which must be a DoctorDetailModel; anything else, null
 * included, makes the cast throw.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.arch.core.util.Function

import io.devlight.model.doctor.DoctorDetailModel

class ClinicsMapFunction : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        input as DoctorDetailModel
        return input.clinics
    }
}
