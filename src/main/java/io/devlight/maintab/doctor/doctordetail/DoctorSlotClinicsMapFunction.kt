/*
 * Extracts the clinics of a DoctorSlotModel's doctor; any other input makes the cast throw.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.arch.core.util.Function
import io.devlight.model.telemed.DoctorSlotModel

class DoctorSlotClinicsMapFunction<I, O> : Function<I, O> {
    override fun apply(input: I): O {
        return (input as DoctorSlotModel).doctor.clinics as O
    }
}
