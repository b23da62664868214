/*
 * Another no-op action; invoking it does nothing and returns Unit.
 */
package io.devlight.maintab.doctor.doctordetail

internal object EmptyClinicServiceAction2 : Function0<Unit> {


    override fun invoke() {
    }
}
