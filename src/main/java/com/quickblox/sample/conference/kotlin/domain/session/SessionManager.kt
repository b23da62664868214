package com.quickblox.sample.conference.kotlin.domain.session

import com.quickblox.sample.conference.kotlin.domain.repositories.session.SessionRepository

class SessionManager(private val sessionRepository: SessionRepository) {
    /** The token of the open QuickBlox session, or null. */
    fun getToken(): String? = if (sessionRepository.isValidSession()) sessionRepository.getToken() else null
}
