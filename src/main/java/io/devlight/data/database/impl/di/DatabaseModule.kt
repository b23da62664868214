/*
 * Groups roomModule and dbSourceModule into one array for Kodein registration.
 */
package io.devlight.data.database.impl.di

import org.kodein.di.DI

val databaseModule: Array<DI.Module> = arrayOf(roomModule, dbSourceModule)
