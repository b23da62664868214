package io.devlight.main

import io.devlight.navigation.MedicamentNavigable
import org.kodein.type.TypeReference

/**
 * Ссылка на тип навигатора по аптечным сервисам.
 */
internal class MedicamentNavigableTypeReference : TypeReference<MedicamentNavigable>()
