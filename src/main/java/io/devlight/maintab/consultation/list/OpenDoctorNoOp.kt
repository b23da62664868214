package io.devlight.maintab.consultation.list

/**
 * NO OPERATION performed.
 * */
private object OpenDoctorNoOp : () -> Unit {

    /**
     * Has no side effects; invoking it any number of times changes nothing.
     */
    override fun invoke() {}
}
