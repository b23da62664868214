/*
 * Converts clinics into map cluster items, one per clinic in the same order. Each item is built
 * from the clinic's id, its latLng and the clinic itself.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.location.cluster.MapClusterItem
import io.devlight.maintab.doctor.extension.latLng
import io.devlight.model.dictionary.ClinicModel

class MapClusterItemsFunction : Function<List<ClinicModel>, List<MapClusterItem<*>>> {

  override fun apply(input: List<ClinicModel>): List<MapClusterItem<*>> = input.map {
    MapClusterItem(it.id, it.latLng, it)
  }

}
