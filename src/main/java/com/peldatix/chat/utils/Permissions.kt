package com.peldatix.chat.utils

import android.Manifest

/**
 * The call permissions: camera first, microphone second.
 */
val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
