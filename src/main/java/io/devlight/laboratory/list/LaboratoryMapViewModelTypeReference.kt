/*
 * Captures the generic map view model type with its launch request parameter as a Kodein key.
 */
package io.devlight.laboratory.list

import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.laboratory.list.map.LaboratoryMapViewModelInterface
import org.kodein.type.TypeReference

internal class LaboratoryMapViewModelTypeReference : TypeReference<LaboratoryMapViewModelInterface<LaboratoryLaunchRequest>>()
