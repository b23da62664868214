/*
 * Kodein type token for the laboratory view model, as its own subclass.
 */
package io.devlight.laboratory.list

import org.kodein.type.TypeReference

internal class LaboratoryViewModelBindingTypeReference : TypeReference<LaboratoryViewModel>()
