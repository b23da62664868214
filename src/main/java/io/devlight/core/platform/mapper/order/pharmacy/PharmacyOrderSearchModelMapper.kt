/*
 * Copies a repository search result's order ids and name into a new domain
 * PharmacyOrderSearchModel, with no filtering or conversion.
 */
package io.devlight.core.platform.mapper.order.pharmacy

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderSearchRepoModel
import io.devlight.model.order.pharmacy.PharmacyOrderSearchModel

class PharmacyOrderSearchModelMapper : BaseMapper<PharmacyOrderSearchRepoModel, PharmacyOrderSearchModel>() {
  /**
   * Builds a new model on each call, passing the order id collection itself through unchanged.
   */
  override fun mapFrom(model: PharmacyOrderSearchRepoModel): PharmacyOrderSearchModel {
    return PharmacyOrderSearchModel(
      orderIds = model.orderIds,
      name = model.name
    )
  }
}
