/*
 * Groups the cart, city and pharmacy ids that are passed together as parameters.
 */
package io.devlight.data.repository.model.telemed

data class MobMedicineCartInfoParamRepoModel(
    val cartId: Int,
    val cityId: Int,
    val pharmacyId: Int
)
