package io.devlight.firebase.fcm

/**
 * File-level, so one counter is shared across the whole process.
 */
private var fallbackRequestCode = 1
