/*
 * Receives an activity result: request code, result code and optional intent.
 */
package io.devlight.core.platform.base

import android.content.Intent

interface ActivityResultListener {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
