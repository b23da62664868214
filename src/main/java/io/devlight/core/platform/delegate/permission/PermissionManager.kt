/*
 * Declares permission checks and requests as extensions on a PermissionComponent, with results
 * delivered through a listener object or a lambda, while onRequestPermissionResult receives the
 * system's result callback.
 */
package io.devlight.core.platform.delegate.permission

interface PermissionManager {

    fun PermissionComponent.checkOrRequestPermission(
        requestCode: Int,
        permissions: Array<String>,
        listener: OnRequestPermissionResultListener
    )

    fun PermissionComponent.checkOrRequestPermission(
        requestCode: Int,
        permissions: Array<String>,
        listener: (permissionRequestId: Int, permissionGranted: Boolean, shouldShowRequestPermissionRationale: Boolean) -> Unit
    )

    fun PermissionComponent.onRequestPermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )

    interface OnRequestPermissionResultListener {
        fun onPermissionGranted(requestCode: Int)
        // The rationale flag is nullable here but non-null in the lambda form.
        fun onPermissionDenied(requestCode: Int, shouldShowRequestPermissionRationale: Boolean?)
    }
}
