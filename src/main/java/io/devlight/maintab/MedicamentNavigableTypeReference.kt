/*
 * Kodein type token that carries the full MedicamentNavigable type for DI lookups.
 */
package io.devlight.maintab

import io.devlight.navigation.MedicamentNavigable
import org.kodein.type.TypeReference

private class MedicamentNavigableTypeReference : TypeReference<MedicamentNavigable>()
