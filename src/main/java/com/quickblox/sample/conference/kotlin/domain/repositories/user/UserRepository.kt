/*
 * Calls the users REST service and blocks until the result arrives or perform throws.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.user

import com.quickblox.core.request.QBRequestGetBuilder
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

/**
 * The users service; every call blocks.
 */
class UserRepository {
    fun signIn(user: QBUser): QBUser = QBUsers.signIn(user).perform()

    fun signOut() {
        QBUsers.signOut().perform()
    }

    fun loadUsersByIds(ids: Collection<Int>): List<QBUser> = QBUsers.getUsersByIDs(ids, null).perform()

    fun loadUsersByFullName(name: String, skip: Int, limit: Int): List<QBUser> =
        QBUsers.getUsersByFullName(name, QBRequestGetBuilder().setSkip(skip).setLimit(limit)).perform()
}
