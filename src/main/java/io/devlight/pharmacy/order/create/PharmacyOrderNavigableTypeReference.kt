/*
 * Keeps the PharmacyOrderNavigable type through its superclass for Kodein type tokens.
 */
package io.devlight.pharmacy.order.create

import io.devlight.navigation.PharmacyOrderNavigable

import org.kodein.type.TypeReference

internal class PharmacyOrderNavigableTypeReference : TypeReference<PharmacyOrderNavigable>()
