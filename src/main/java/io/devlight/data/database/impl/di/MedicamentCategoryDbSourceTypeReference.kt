/*
 * Captures MedicamentCategoryDbSourceImpl as a runtime type token, keeping the generic argument
 * that erasure would otherwise drop.
 */
package io.devlight.data.database.impl.di

import io.devlight.data.database.impl.source.dictionary.MedicamentCategoryDbSourceImpl

import org.kodein.type.TypeReference

internal class MedicamentCategoryDbSourceTypeReference : TypeReference<MedicamentCategoryDbSourceImpl>()
