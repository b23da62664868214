/*
 * Collects the shared-preferences, local-source and token Kodein modules into a single array.
 */
package io.devlight.data.local.preference.di

val localDataModule =
    arrayOf(
        sharedPrefsModule,
        localSourceModule,
        tokenModule
    )
