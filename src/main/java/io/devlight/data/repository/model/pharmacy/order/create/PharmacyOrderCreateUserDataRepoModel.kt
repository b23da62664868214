/*
 * Optional contact details for the user placing a pharmacy order; every field defaults to null.
 */
package io.devlight.data.repository.model.pharmacy.order.create

class PharmacyOrderCreateUserDataRepoModel(
    val phone: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val patronymic: String? = null,
    val email: String? = null
)
