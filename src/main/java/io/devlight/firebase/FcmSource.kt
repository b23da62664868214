/*
 * Declares suspending calls to get the messaging token, which may be null, and to delete the
 * instance id.
 */
package io.devlight.firebase

interface FcmSource {

    suspend fun getToken(): String?
    suspend fun deleteInstanceIdSafety()

}
