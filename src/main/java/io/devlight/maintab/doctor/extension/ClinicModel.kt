/*
 * Builds a LatLng from a clinic's coordinates and a localized distance string, which is formatted
 * once and kept in the model's distanceInMetersFormatted field.
 */
package io.devlight.maintab.doctor.extension

import android.content.Context
import com.google.android.libraries.maps.model.LatLng
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.R
import io.devlight.model.dictionary.ClinicModel

//region - DTO Extensions:
val ClinicModel.latLng: LatLng
    get() = LatLng(latitude, longitude)

fun ClinicModel.getDistanceFormatted(context: Context): String? {

    // Null means not yet computed, so a clinic with no valid distance is re-checked on every call.
    if (distanceInMetersFormatted == null) {

        distanceInMetersFormatted = kotlin.run {

            var formattedDistance: String? = null

            // A null, infinite, NaN or negative distance leaves the result null.
            distanceInMeters?.toDouble()?.let { distance ->

                if (!distance.isInfinite() &&
                    !distance.isNaN() &&
                    distance >= 0
                ) {

                    // Under 1000 the value stays in metres; otherwise 1500 becomes 1.5 km, with up
                    // to two decimals.
                    formattedDistance = when (distance < 1000) {

                        true -> context.getString(
                            R.string.format_location_distance_m,
                            distance.toFormattedString("#,###,###")
                        )

                        false -> context.getString(
                            R.string.format_location_distance_km,
                            (distance / 1000).toFormattedString("#,###,###.##")
                        )
                    }
                }
            }

            formattedDistance
        }
    }
    return distanceInMetersFormatted
}
//endregion - DTO Extensions.
