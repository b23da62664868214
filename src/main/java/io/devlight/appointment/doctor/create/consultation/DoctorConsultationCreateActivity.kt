package io.devlight.appointment.doctor.create.consultation

/**
 * Request code that identifies attachment results when they return here.
 */
private const val REQUEST_CODE_ATTACHMENT = 722
