package io.devlight.core.platform.delegate.backpress

import android.content.Context

interface DoubleBackPressAware {

    /**
     * Delay in milliseconds before the exit state resets to false.
     */
    var doubleBackPressDuration: Long

    var isInDoubleExitState: Boolean

    /**
     * This message should be appropriately supplied via [Context.getString] or like this.
     * */
    fun obtainMessage(context: Context): CharSequence
}
