package io.devlight.data.local.source

import kotlin.properties.ObservableProperty

import kotlinx.coroutines.flow.Flow

interface LoyaltyLocalSource {

    fun isLoyaltyAvailableDelegate(): ObservableProperty<Boolean>

    fun isLoyaltyAvailable(): Boolean

    fun setLoyaltyAvailable(isLoyaltyAvailable: Boolean)

    /**
     * Flow counterpart of isLoyaltyAvailable for callers that collect changes over time.
     */
    fun isLoyaltyAvailableFlow(): Flow<Boolean>
}
