/*
 * Holds contact fields for a pharmacy order, each nullable and defaulting to null.
 */
package io.devlight.data.local.model.pharmacy.order.create

class PharmacyOrderUserDataLocalModel(
    val phone: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val patronymic: String? = null,
    val email: String? = null
)
