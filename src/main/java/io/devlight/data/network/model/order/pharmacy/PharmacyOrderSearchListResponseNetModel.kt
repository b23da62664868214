package io.devlight.data.network.model.order.pharmacy

import com.google.gson.annotations.SerializedName

/**
 * Pharmacy order search list response with two types of search entries.
 * @property medicamentOrderSearchList List of 'drug_names' search entries.
 * @property addressOrderSearchList List of 'addresses' search entries.
 */

data class PharmacyOrderSearchListResponseNetModel(
    @SerializedName("drug_names")
    val medicamentOrderSearchList: List<PharmacyOrderSearchNetModel>,
    @SerializedName("addresses")
    val addressOrderSearchList: List<PharmacyOrderSearchNetModel>
)
