package com.quickblox.sample.conference.kotlin.domain.user

import com.quickblox.sample.conference.kotlin.domain.repositories.db.DBRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.settings.SettingsRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.user.UserRepository
import com.quickblox.sample.conference.kotlin.executor.Executor
import com.quickblox.sample.conference.kotlin.presentation.utils.Constants
import com.quickblox.users.model.QBUser

class UserManager(
    private val userRepository: UserRepository,
    private val dbRepository: DBRepository,
    private val executor: Executor,
    private val settingsRepository: SettingsRepository
) {
    fun getCurrentUser(): QBUser? = dbRepository.getCurrentUser()

    /** A user met before (loaded or signed in), or null. */
    fun getUser(id: Int): QBUser? = dbRepository.getUser(id)

    /** Signs in and keeps the user, with the password for later chat logins. */
    fun signIn(login: String, password: String, callback: (Result<QBUser>) -> Unit) = executor.addTask({
        userRepository.signIn(QBUser(login, password)).also {
            it.password = password
            dbRepository.saveCurrentUser(it)
        }
    }, callback)

    /** Signs out and forgets the user and the user's settings. */
    fun signOut(callback: (Result<Unit>) -> Unit) = executor.addTask({
        userRepository.signOut()
        dbRepository.removeCurrentUser()
        settingsRepository.clear()
    }, callback)

    fun loadUsersByIds(ids: Collection<Int>, callback: (Result<List<QBUser>>) -> Unit) = executor.addTask({
        userRepository.loadUsersByIds(ids).also { dbRepository.saveUsers(it) }
    }, callback)

    /** A page of the users whose full name holds the text (all users for an empty text). */
    fun searchUsers(name: String, page: Int, callback: (Result<List<QBUser>>) -> Unit) = executor.addTask({
        userRepository.loadUsersByFullName(name, page * Constants.USERS_PAGE_SIZE, Constants.USERS_PAGE_SIZE)
            .also { dbRepository.saveUsers(it) }
    }, callback)
}
