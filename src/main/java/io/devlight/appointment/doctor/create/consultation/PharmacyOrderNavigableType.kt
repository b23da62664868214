/*
 * Subclasses Kodein's TypeReference so that PharmacyOrderNavigable is kept as a runtime type
 * token.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.navigation.PharmacyOrderNavigable

import org.kodein.type.TypeReference

internal class PharmacyOrderNavigableType : TypeReference<PharmacyOrderNavigable>()
