/*
 * Reads the active REST session's validity and token from the QBSessionManager singleton.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.session

import com.quickblox.auth.session.QBSessionManager

class SessionRepository {
    fun isValidSession(): Boolean = QBSessionManager.getInstance().isValidActiveSession

    fun getToken(): String? = QBSessionManager.getInstance().token
}
