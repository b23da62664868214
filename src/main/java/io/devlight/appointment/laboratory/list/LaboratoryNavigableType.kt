/*
 * Kodein type token for resolving LaboratoryNavigable from the DI container.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.navigation.LaboratoryNavigable

import org.kodein.type.TypeReference

internal class LaboratoryNavigableType : TypeReference<LaboratoryNavigable>()
