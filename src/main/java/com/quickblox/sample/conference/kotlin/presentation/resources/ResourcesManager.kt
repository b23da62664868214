package com.quickblox.sample.conference.kotlin.presentation.resources

import android.content.Context
import androidx.annotation.StringRes

/**
 * Texts for the managers that have no activity at hand.
 */
class ResourcesManager(private val context: Context) {
    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)
}

object ResourcesManagerModule {
    fun provideResourcesManager(context: Context) = ResourcesManager(context)
}
