/*
 * Checks or requests runtime permissions for an activity or fragment and calls back once per
 * request. When the permissions are not all granted, the listener is parked in listeners under the
 * request code and requestPermissions is called. The component must then pass the result into
 * onRequestPermissionResult, which removes that listener and calls it.
 */
package io.devlight.core.platform.delegate.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Requests permissions for a [PermissionComponent] (an activity or fragment) and reports the
 * result to the listener given for the request code.
 */
class PermissionManagerDelegate : PermissionManager {

    /**
     * Pending callbacks by request code. A second request with the same code before the result
     * arrives replaces the first listener, which then never hears back.
     */
    private val listeners =
        mutableMapOf<Int, (permissionRequestId: Int, permissionGranted: Boolean, shouldShowRequestPermissionRationale: Boolean) -> Unit>()

    override fun PermissionComponent.checkOrRequestPermission(
        requestCode: Int,
        permissions: Array<String>,
        listener: PermissionManager.OnRequestPermissionResultListener
    ) = checkOrRequestPermission(requestCode, permissions) { permissionRequestId, permissionGranted, shouldShowRationale ->
        if (permissionGranted) listener.onPermissionGranted(permissionRequestId)
        else listener.onPermissionDenied(permissionRequestId, shouldShowRationale)
    }

    /**
     * Reports at once when every permission is already granted, otherwise requests them.
     */
    override fun PermissionComponent.checkOrRequestPermission(
        requestCode: Int,
        permissions: Array<String>,
        listener: (permissionRequestId: Int, permissionGranted: Boolean, shouldShowRequestPermissionRationale: Boolean) -> Unit
    ) {
        // A fragment not yet attached yields a null context, which counts as not granted and leads
        // to a request.
        val context = when (this) {
            is Context -> this
            is Fragment -> context
            else -> null
        }
        val isGranted = context != null && permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (isGranted) {
            listener(requestCode, true, false)
        } else {
            listeners[requestCode] = listener
            requestPermissions(permissions, requestCode)
        }
    }

    override fun PermissionComponent.onRequestPermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val listener = listeners.remove(requestCode) ?: return
        // An empty result array counts as denied. Rationale is asked only on a denial and is true
        // if any permission needs it.
        val isGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        listener(requestCode, isGranted, !isGranted && permissions.any { shouldShowRequestPermissionRationale(it) })
    }
}
