/*
 * Bundles repositoryImplModule and repoMapperModule into one array, in that order.
 */
package io.devlight.data.repository.impl.di

import org.kodein.di.DI

val repositoryModule: Array<DI.Module> = arrayOf(
    repositoryImplModule,
    repoMapperModule
)
