/*
 * Declares the profile tab's navigation entry point and one open method for each settings-related
 * screen reached from it.
 */
package io.devlight.navigation

import android.content.Context
import io.devlight.navigation.base.BaseNavigable

interface ProfileTabNavigable : BaseNavigable<ProfileTabNavigable> {

    /**
     * Redeclares the base open; the builder is handed this navigable and the context so it can
     * choose which screen to open.
     */
    override fun open(context: Context, builder: (ProfileTabNavigable, Context) -> Unit)

    fun openSetting(context: Context)

    fun openNotification(context: Context)

    fun openSupport(context: Context)

    fun openAboutService(context: Context)

    fun openChangePhoneNumber(context: Context)

    fun openChangeEmail(context: Context)

    fun openPersonalData(context: Context)

    fun openChangePassword(context: Context)
}
