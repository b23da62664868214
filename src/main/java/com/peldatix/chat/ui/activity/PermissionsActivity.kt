/*
 * Runs one system permission request and reports the outcome through the activity result.
 * startForResult passes either the full permission list or a flag that narrows it to the
 * microphone. onRequestPermissionsResult stores one flag per permission in SharedPrefsHelper, sets
 * RESULT_OK or RESULT_CANCELED, and finishes.
 */
package com.peldatix.chat.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.peldatix.chat.databinding.ActivityPermissionsBinding
import com.peldatix.chat.utils.SharedPrefsHelper

/**
 * Request code for requestPermissions; results that carry any other code are ignored.
 */
private const val PERMISSION_CODE = 0
private const val EXTRA_PERMISSIONS = "extra_permissions"
private const val CHECK_ONLY_AUDIO = "check_only_audio"
/**
 * The request code callers should match in onActivityResult to pick out this activity's result.
 */
const val REQUEST_PERMISSION = 174

/**
 * Asks for the call permissions (only the microphone for an audio call). Each answer is kept under
 * the permission's name: false once the user has refused it for good, so the next call goes to the
 * system settings instead. RESULT_OK when all were granted.
 */
class PermissionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityPermissionsBinding.inflate(layoutInflater).root)
        // Only the first creation asks. A recreated activity, for example after a rotation while
        // the dialog is open, does not start a second request.
        if (savedInstanceState == null) {
            // The audio flag wins over any list that was passed: only RECORD_AUDIO is asked for.
            val permissions = if (intent.getBooleanExtra(CHECK_ONLY_AUDIO, false)) {
                arrayOf(Manifest.permission.RECORD_AUDIO)
            } else {
                // A missing extra becomes an empty request, which then ends as RESULT_CANCELED
                // below.
                intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray()
            }
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSION_CODE) return
        permissions.forEachIndexed { index, permission ->
            val granted = grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
            // Stores true when the permission was granted, or when it was denied but a rationale
            // may still be shown. It stores false only when it was denied and no rationale is
            // offered.
            SharedPrefsHelper.save(
                permission,
                granted || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            )
        }
        // The isNotEmpty check is needed because all() is true on an empty array; without it, an
        // interrupted request returning no results would count as granted.
        val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        setResult(if (allGranted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        fun startForResult(activity: Activity, checkOnlyAudio: Boolean, permissions: Array<String>) {
            val intent = Intent(activity, PermissionsActivity::class.java)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(CHECK_ONLY_AUDIO, checkOnlyAudio)
            // The result comes back to the calling activity's onActivityResult under
            // REQUEST_PERMISSION.
            activity.startActivityForResult(intent, REQUEST_PERMISSION)
        }
    }
}
