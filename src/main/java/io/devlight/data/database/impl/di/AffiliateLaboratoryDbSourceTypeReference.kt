/*
 * Subclassing TypeReference keeps the AffiliateLaboratoryDbSourceImpl type argument readable at
 * runtime, so Kodein can key bindings by it.
 */
package io.devlight.data.database.impl.di

import io.devlight.data.database.impl.source.dictionary.AffiliateLaboratoryDbSourceImpl

import org.kodein.type.TypeReference

internal class AffiliateLaboratoryDbSourceTypeReference : TypeReference<AffiliateLaboratoryDbSourceImpl>()
