/*
 * Exposes loyalty availability three ways: as a read/write property, through its observable
 * delegate, and as a Flow of changes.
 */
package io.devlight.data.local.source

import kotlin.properties.ObservableProperty

import kotlinx.coroutines.flow.Flow

interface LoyaltyLocalSource {

    val isLoyaltyAvailableDelegate: ObservableProperty<Boolean>

    var isLoyaltyAvailable: Boolean


    val isLoyaltyAvailableFlow: Flow<Boolean>
}
