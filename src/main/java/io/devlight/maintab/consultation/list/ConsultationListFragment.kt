package io.devlight.maintab.consultation.list

/**
 * Request codes must stay distinct so permission results can be told apart.
 */
private const val PERMISSION_CODE = 3
private const val PERMISSION_BLUETOOTH = 4
