/*
 * Navigation contract for an appointment tab's fragment stack; its default open runs the builder
 * with this navigator as receiver.
 */
package io.devlight.navigation

import android.content.Context
import io.devlight.navigation.base.BaseNavigable

interface AppointmentTabFragmentStackNavigable : BaseNavigable<AppointmentTabFragmentStackNavigable> {
    fun popCurrent()
    override fun open(context: Context, builder: AppointmentTabFragmentStackNavigable.(context: Context) -> Unit) {
        builder.invoke(this, context)
    }
}
