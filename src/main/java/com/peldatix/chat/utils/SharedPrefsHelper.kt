/*
 * Reads and writes typed values in one private SharedPreferences file, named by SHARED_PREFS_NAME.
 * save picks the editor method from the value's runtime type, and get picks the getter from the
 * default's type. Keys other than the QuickBlox user keys below are chosen by callers.
 */
package com.peldatix.chat.utils

import android.content.Context
import android.content.SharedPreferences
import com.quickblox.users.model.QBUser
import io.devlight.core.platform.app.CorePlatformApp
import org.kodein.di.direct
import org.kodein.di.instance

private const val SHARED_PREFS_NAME = "peldatix_chat"
private const val QB_USER_ID = "qb_user_id"
private const val QB_USER_LOGIN = "qb_user_login"
private const val QB_USER_PASSWORD = "qb_user_password"
private const val QB_USER_FULL_NAME = "qb_user_full_name"

/**
 * The chat's own preferences: flags of the chat screens and the signed-in QuickBlox user.
 */
object SharedPrefsHelper {

    /**
     * Created on first use from the Context in CorePlatformApp.coreDI, so that container has to be
     * set up before any call to this object.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        CorePlatformApp.coreDI.direct.instance<Context>()
            .getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun delete(key: String) {
        // An absent key is left alone, so no editor is opened.
        if (sharedPreferences.contains(key)) sharedPreferences.edit().remove(key).apply()
    }

    fun save(key: String, value: Any?) {
        val editor = sharedPreferences.edit()
        // A null value removes the key. An unsupported type throws before apply, so nothing is
        // written.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            null -> editor.remove(key)
            else -> throw IllegalArgumentException("Cannot save ${value.javaClass} to shared preferences")
        }
        // apply writes in the background and returns at once.
        editor.apply()
    }

    /**
     * The stored value of the default's type, or the default when the key is missing.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defValue: T): T = if (!sharedPreferences.contains(key)) defValue else when (defValue) {
        is Boolean -> sharedPreferences.getBoolean(key, defValue) as T
        is Int -> sharedPreferences.getInt(key, defValue) as T
        is Long -> sharedPreferences.getLong(key, defValue) as T
        is Float -> sharedPreferences.getFloat(key, defValue) as T
        else -> sharedPreferences.getString(key, defValue as String?) as T
    }

    /**
     * Each field goes through save, so a null field, such as a null id or password, removes its
     * stored value instead of writing one.
     */
    fun saveQbUser(qbUser: QBUser) {
        save(QB_USER_ID, qbUser.id)
        save(QB_USER_LOGIN, qbUser.login)
        save(QB_USER_PASSWORD, qbUser.password)
        save(QB_USER_FULL_NAME, qbUser.fullName)
    }
}
