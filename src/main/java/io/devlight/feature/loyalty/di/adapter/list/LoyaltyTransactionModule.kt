/*
 * Registers the loyalty transaction list adapters and their item providers in a named Kodein
 * module, so code with access to a container that imports it can retrieve them.
 */
package io.devlight.feature.loyalty.di.adapter.list

import io.devlight.core.kodein.createInstance
import io.devlight.feature.loyalty.adapter.LoyaltyTransactionDateFilterListAdapter
import io.devlight.feature.loyalty.adapter.LoyaltyTransactionListAdapter
import io.devlight.feature.loyalty.adapter.provider.LoyaltyTransactionItemProvider
import io.devlight.feature.loyalty.adapter.provider.LoyaltyTransactionSoonExpireBonusesHeaderItemProvider

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

/**
 * Kodein rejects importing a module whose name has already been imported into the same container.
 */
val loyaltyTransactionListModule = DI.Module(name = "loyaltyTransactionListModule") {
  // Each provider binding runs its block on every retrieval, so every request yields a new object
  // rather than a shared one.
  bind<LoyaltyTransactionItemProvider>() with
    provider { directDI.createInstance(LoyaltyTransactionItemProvider::class) }
  bind<LoyaltyTransactionSoonExpireBonusesHeaderItemProvider>() with
    provider { directDI.createInstance(LoyaltyTransactionSoonExpireBonusesHeaderItemProvider::class) }
  bind<LoyaltyTransactionListAdapter>() with
    provider { directDI.createInstance(LoyaltyTransactionListAdapter::class) }
  bind<LoyaltyTransactionDateFilterListAdapter>() with
    provider { directDI.createInstance(LoyaltyTransactionDateFilterListAdapter::class) }
}
