/*
 * Separate Kodein type token carrying the same laboratory view model type.
 */
package io.devlight.laboratory.list

import org.kodein.type.TypeReference

internal class LaboratoryViewModelTypeReference : TypeReference<LaboratoryViewModel>()
