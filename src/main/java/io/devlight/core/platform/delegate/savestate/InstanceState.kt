/*
 * Declares property delegates whose values are kept in a Bundle, with keys tied to savableViewTag
 * or a custom key, plus hooks that move those values through arguments, saved state and
 * restoration.
 */
package io.devlight.core.platform.delegate.savestate

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import kotlin.properties.ObservableProperty

interface InstanceState {

    val savableViewTag: String

    /**
     * beforeSetPredicate maps the old and new value to the one actually stored, and by default
     * keeps the new value; the other two predicates return nothing.
     */
    fun <T> instanceState(
        defaultValue: T,
        customKey: String? = null,
        beforeSetPredicate: (T?, T) -> T = { _, newValue -> newValue },
        afterSetPredicate: (T?, T) -> Unit = { _, _ -> },
        getPredicate: (T?, T?) -> Unit = { _, _ -> }
    ): InstanceStateProvider.NotNull<T>

    fun <T> instanceStateNullable(
        customKey: String? = null,
        beforeSetPredicate: (T?, T?) -> T? = { _, newValue -> newValue },
        afterSetPredicate: (T?, T?) -> Unit = { _, _ -> },
        getPredicate: (T?, T?) -> Unit = { _, _ -> }
    ): InstanceStateProvider.Nullable<T>

    fun <T> instanceStateLiveData(
        initialValue: T,
        customKey: String? = null
    ): ObservableProperty<MutableLiveData<T>>

    /**
     * Each hook defaults the tag to savableViewTag but accepts another, and the signatures allow a
     * null Bundle.
     */
    fun prepareArguments(arguments: Bundle?, savableViewTag: String? = this.savableViewTag)

    fun saveState(outState: Bundle?, savableViewTag: String? = this.savableViewTag)

    fun restoreState(savedInstanceState: Bundle?, savableViewTag: String? = this.savableViewTag)
}
