/*
 * Asks for the storage read permissions through the system's multiple-permission request and
 * yields a single Boolean. When every listed permission is already granted, getSynchronousResult
 * returns true and no request is shown; otherwise createIntent builds the request and parseResult
 * interprets its reply.
 */
package io.devlight.core.platform.toolbox.helper.media.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import io.devlight.core.platform.Constant

public open class RequestReadExternalStoragePermissionActivityResultContract<In> : ActivityResultContract<In, Boolean>() {

    /**
     * The input is ignored; the intent carries only Constant.RuntimePermission.Storage.READ.
     */
    override fun createIntent(context: Context, input: In): Intent {
        return Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS).putExtra(
            ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS,
            Constant.RuntimePermission.Storage.READ
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A missing intent or a non-OK result code yields false. Otherwise the first grant result
        // decides, and an empty array makes getOrNull return null, which also gives false.
        return if (intent == null || resultCode != Activity.RESULT_OK) false else {
            val grantResults = intent.getIntArrayExtra(
                ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
            )

            // An interrupted request delivers an empty array
            if (grantResults == null) false else grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun getSynchronousResult(
        context: Context,
        input: In
    ): SynchronousResult<Boolean>? {
        var isGranted = true
        for (permission in Constant.RuntimePermission.Storage.READ) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false
                break
            }
        }

        // Returning null lets the framework continue to createIntent.
        return if (!isGranted) null else SynchronousResult(true)
    }
}
