/*
 * Opens the profile tab's screens: each open method builds an intent with getInternalIntent from
 * one fixed string key and hands it to the context's handleActivityNotFoundException extension.
 * The open entry point runs a caller-supplied builder with this navigator as receiver, so the
 * lambda chooses which screens to start. No state is kept besides the packageName the interface
 * requires.
 */
package io.devlight.navigation.impl

import android.content.Context
import io.devlight.navigation.base.handleActivityNotFoundException

import io.devlight.navigation.ProfileTabNavigable

internal class ProfileTabNavigator(
    override val packageName: String
) : ProfileTabNavigable {

    /**
     * Invokes the builder with this navigator as its receiver and the given context as its
     * argument, so calls inside the lambda reach the methods below directly.
     */
    override fun open(context: Context, builder: ProfileTabNavigable.(Context) -> Unit) {
        builder.invoke(this, context)
    }

    override fun openChangePhoneNumber(context: Context) {
        context.handleActivityNotFoundException(getInternalIntent(KEY_CHANGE_PHONE))
    }

    override fun openChangeEmail(context: Context) {
        context.handleActivityNotFoundException(getInternalIntent(KEY_CHANGE_EMAIL))
    }

    override fun openPersonalData(context: Context) {
        context.handleActivityNotFoundException(getInternalIntent(KEY_PERSONAL_DATA))
    }

    override fun openChangePassword(context: Context) {
        context.handleActivityNotFoundException(getInternalIntent(KEY_CHANGE_PASSWORD))
    }

    override fun openSupport(context: Context) {
        context.handleActivityNotFoundException(getInternalIntent(KEY_SUPPORT))
    }

    override fun openAboutService(context: Context) {
        context.handleActivityNotFoundException(getInternalIntent(KEY_ABOUT_SERVICE))
    }

    override fun openSetting(context: Context) {
        context.handleActivityNotFoundException(getInternalIntent(KEY_SETTING))
    }

    override fun openNotification(context: Context) {
        context.handleActivityNotFoundException(getInternalIntent(KEY_NOTIFICATION))
    }

    /**
     * Keys passed to getInternalIntent; each open method uses exactly one of them.
     */
    private companion object {
        const val KEY_CHANGE_PHONE = "CHANGE_PHONE"
        const val KEY_CHANGE_EMAIL = "CHANGE_EMAIL"
        const val KEY_PERSONAL_DATA = "PERSONAL_DATA"
        const val KEY_CHANGE_PASSWORD = "CHANGE_PASSWORD"
        const val KEY_SUPPORT = "SUPPORT"
        const val KEY_ABOUT_SERVICE = "SERVICE"
        const val KEY_SETTING = "SETTING"
        const val KEY_NOTIFICATION = "NOTIFICATION"
    }
}
