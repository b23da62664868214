package com.peldatix.chat.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Request code kept private to this file, so only code here can match results carrying it.
 */
private const val PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST = 1010

/**
 * Checks and requests the storage permission needed to save and pick images; the result comes back
 * to the activity's onRequestPermissionsResult with request code 1010.
 */
class SystemPermissionHelper(private val activity: Activity) {

    fun isSaveImagePermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED

    fun requestPermissionsForSaveFileImage() {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST
        )
    }
}
