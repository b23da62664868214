package io.devlight.maintab.consultation.list

/**
 * Ignores [boolean] parameter passed in [invoke].
 * No operation performed.
 * */
private object ConsultationListIgnoredBoolean : (Boolean) -> Unit {
    /**
     * Takes a non-null Boolean, unlike LoadDoctorsOnTrue, which also accepts null.
     */
    override fun invoke(boolean: Boolean) {
        // Ignored.
    }
}
