package com.peldatix.chat.ui.activity

import android.content.pm.PackageManager
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Private to this file, so no other file can refer to it.
 */
private const val DUMMY_VALUE = "dummy_value"

/**
 * Base of the chat screens: a hook run after every resume, permission checks and error snackbars.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()
        onResumeFinished()
    }

    /**
     * Runs at the end of every onResume.
     */
    protected abstract fun onResumeFinished()

    /**
     * True when at least one of the permissions is not granted yet.
     */
    protected fun checkPermissions(permissions: Array<String>): Boolean = permissions.any { checkPermission(it) }

    /**
     * True when the permission is not granted yet.
     */
    protected fun checkPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED

    protected fun showErrorSnackbar(
        view: View?,
        error: String,
        @StringRes actionLabel: Int,
        clickListener: View.OnClickListener
    ) {
        Snackbar.make(view ?: window.decorView, error, Snackbar.LENGTH_INDEFINITE).setAction(actionLabel, clickListener).show()
    }

    protected fun showErrorSnackbar(
        view: View?,
        @StringRes errorMessage: Int,
        error: String?,
        @StringRes actionLabel: Int,
        clickListener: View.OnClickListener
    ) {
        val message = error?.let { "${getString(errorMessage)}: $it" } ?: getString(errorMessage)
        showErrorSnackbar(view, message, actionLabel, clickListener)
    }
}
