/*
 * Kodein TypeReference that captures DoctorNavigable as a type token.
 */
package io.devlight.host.main

import io.devlight.navigation.DoctorNavigable

import org.kodein.type.TypeReference

private class DoctorNavigableType : TypeReference<DoctorNavigable>()
