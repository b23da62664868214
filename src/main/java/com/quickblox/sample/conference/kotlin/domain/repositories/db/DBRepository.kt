/*
 * Keeps the current user in a private preferences file and other users in an in-memory map. The
 * current user outlives a restart, but the map holds only users saved during this process.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.db

import android.content.Context
import com.quickblox.users.model.QBUser
import java.util.concurrent.ConcurrentHashMap

/**
 * The signed-in user (kept across starts) and the users met so far (for names).
 */
class DBRepository(context: Context) {
    private val prefs = context.getSharedPreferences("conference_db", Context.MODE_PRIVATE)
    private val users = ConcurrentHashMap<Int, QBUser>()

    fun saveCurrentUser(user: QBUser) {
        // apply writes to disk in the background; reads through prefs see the new values at once.
        prefs.edit().putInt(KEY_ID, user.id).putString(KEY_LOGIN, user.login)
            .putString(KEY_PASSWORD, user.password).putString(KEY_FULL_NAME, user.fullName).apply()
        users[user.id] = user
    }

    fun getCurrentUser(): QBUser? {
        // The id key alone decides whether a current user exists.
        if (!prefs.contains(KEY_ID)) return null
        return QBUser(prefs.getString(KEY_LOGIN, null), prefs.getString(KEY_PASSWORD, null)).apply {
            id = prefs.getInt(KEY_ID, 0)
            fullName = prefs.getString(KEY_FULL_NAME, null)
        }
    }

    /**
     * Clears every key in the preferences file, not only the four user keys.
     */
    fun removeCurrentUser() = prefs.edit().clear().apply()

    fun saveUsers(list: List<QBUser>) = list.forEach { users[it.id] = it }

    fun getUser(id: Int): QBUser? = users[id]

    private companion object {
        const val KEY_ID = "id"
        const val KEY_LOGIN = "login"
        const val KEY_PASSWORD = "password"
        const val KEY_FULL_NAME = "full_name"
    }
}
