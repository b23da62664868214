/*
 * Persists a loyalty-availability flag in one shared-preferences key and exposes it as a property,
 * a flow and a delegate, all of which read and write through isLoyaltyAvailable. Each collection
 * of the flow adds its own listener and removes it when collection ends.
 */
package io.devlight.data.local.preference.source

import android.content.SharedPreferences
import io.devlight.data.local.preference.SharedPrefsHelper
import io.devlight.data.local.source.LoyaltyLocalSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.runBlocking
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class LoyaltyLocalSourceImpl(
    private val sharedPrefsHelper: SharedPrefsHelper,
) : LoyaltyLocalSource {

    private companion object {
        private const val IS_LOYALTY_AVAILABLE = "IS_LOYALTY_AVAILABLE"
    }

    override var isLoyaltyAvailable: Boolean
        get() = sharedPrefsHelper.getBoolean(IS_LOYALTY_AVAILABLE, false)
        set(loyaltyAvailable) {
            sharedPrefsHelper.putBoolean(key = IS_LOYALTY_AVAILABLE, value = loyaltyAvailable)
        }

    // Emits the current value, then again whenever the stored key changes.
    override val isLoyaltyAvailableFlow: Flow<Boolean>
        get() = callbackFlow {
            // Fires for a change to any key in the preferences file; only IS_LOYALTY_AVAILABLE
            // triggers a send, and the flag is re-read at that moment.
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                runBlocking {
                    if (IS_LOYALTY_AVAILABLE == changedKey && !isClosedForSend) {
                        trySend(isLoyaltyAvailable)
                    }
                }
            }
            // The initial emission gives a collector the stored flag right away instead of waiting
            // for the next write.
            if (!isClosedForSend) {
                trySend(isLoyaltyAvailable)
            }
            sharedPrefsHelper.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            awaitClose {
                sharedPrefsHelper.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }

    override val isLoyaltyAvailableDelegate: ObservableProperty<Boolean>
        get() = object : ObservableProperty<Boolean>(initialValue = isLoyaltyAvailable) {
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                isLoyaltyAvailable = value
            }

            // Reads preferences on every access rather than a cached value, so writes made through
            // isLoyaltyAvailable from other code show up here.
            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = isLoyaltyAvailable
        }
}
