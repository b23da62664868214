/*
 * Captures DoctorDbSourceImpl as a runtime type token for keying Kodein bindings.
 */
package io.devlight.data.database.impl.di

import io.devlight.data.database.impl.source.DoctorDbSourceImpl

import org.kodein.type.TypeReference

internal class DoctorDbSourceTypeReference : TypeReference<DoctorDbSourceImpl>()
