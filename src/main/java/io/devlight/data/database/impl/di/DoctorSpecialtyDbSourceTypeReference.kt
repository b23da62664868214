/*
 * Captures DoctorSpecialtyDbSourceImpl as a runtime type token, keeping the generic argument that
 * erasure would otherwise drop.
 */
package io.devlight.data.database.impl.di

import io.devlight.data.database.impl.source.dictionary.DoctorSpecialtyDbSourceImpl

import org.kodein.type.TypeReference

internal class DoctorSpecialtyDbSourceTypeReference : TypeReference<DoctorSpecialtyDbSourceImpl>()
