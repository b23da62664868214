package io.devlight.core.platform.toolbox.helper

/**
 * Log tag of the SMS retriever and chat sign-in logs.
 */
object AppSignatureHelper {
    val TAG: String = AppSignatureHelper::class.java.simpleName
}
