package io.devlight.maintab.doctor.doctordetail

/**
 * These two codes must stay distinct from each other.
 */
private const val PERMISSION_BLUETOOTH = 4
private const val PERMISSION_CODE = 3
