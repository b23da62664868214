/*
 * Exposes a laboratory's coordinates as a maps LatLng, built anew on every read.
 */
package io.devlight.laboratory.affiliate.list.extention

import com.google.android.libraries.maps.model.LatLng

import io.devlight.model.laboratory.LaboratoryModel

val LaboratoryModel.latLng: LatLng
    get() {
        return LatLng(
            latitude,
            longitude
        )
    }
