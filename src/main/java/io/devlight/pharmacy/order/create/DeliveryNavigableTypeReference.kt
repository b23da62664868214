/*
 * Keeps the DeliveryNavigable type through its superclass for Kodein type tokens.
 */
package io.devlight.pharmacy.order.create

import io.devlight.navigation.DeliveryNavigable

import org.kodein.type.TypeReference

internal class DeliveryNavigableTypeReference : TypeReference<DeliveryNavigable>()
