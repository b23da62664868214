/*
 * Abstracts a host that requests permissions and reports whether a rationale should be shown.
 */
package io.devlight.core.platform.delegate.permission

interface PermissionComponent {

    fun shouldShowRequestPermissionRationale(permission: String): Boolean

    fun requestPermissions(permissions: Array<String>, requestCode: Int)
}
