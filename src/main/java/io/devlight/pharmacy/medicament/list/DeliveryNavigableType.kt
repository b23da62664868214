/*
 * Kodein type token that keeps the DeliveryNavigable type at runtime.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.navigation.DeliveryNavigable

import org.kodein.type.TypeReference

internal class DeliveryNavigableType : TypeReference<DeliveryNavigable>()
