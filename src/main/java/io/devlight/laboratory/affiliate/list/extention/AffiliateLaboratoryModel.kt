/*
 * Exposes an affiliate laboratory's coordinates as a maps LatLng, built anew on every read.
 */
package io.devlight.laboratory.affiliate.list.extention

import com.google.android.libraries.maps.model.LatLng

import io.devlight.model.dictionary.AffiliateLaboratoryModel

val AffiliateLaboratoryModel.latLng: LatLng
    get() {
        return LatLng(
            latitude,
            longitude
        )
    }
