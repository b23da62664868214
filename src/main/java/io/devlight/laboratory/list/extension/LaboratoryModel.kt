/*
 * Exposes a laboratory's latitude and longitude as a maps LatLng, built anew on each read.
 */
package io.devlight.laboratory.list.extension

import com.google.android.libraries.maps.model.LatLng

import io.devlight.model.laboratory.LaboratoryModel

val LaboratoryModel.latLng
    get() =
        LatLng(latitude, longitude)
