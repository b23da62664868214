/*
 * Converts pharmacies between repository and app models and hands their drug lists to the
 * medicament mapper. Only mapFrom adds display text: it formats the total sum as a price without
 * currency, and the distance in metres or kilometres. Both use the injected Context for resources,
 * so mapFrom needs a usable Context, while mapTo never touches it.
 */
package io.devlight.core.platform.mapper.pharmacy

import android.content.Context
import io.devlight.core.common.BaseMapper
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.R
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.data.repository.model.pharmacy.PharmacyRepoModel
import io.devlight.model.pharmacy.PharmacyModel

class PharmacyModelMapper(
    private val context: Context,
    private val medicamentModelMapper: MedicamentModelMapper
) : BaseMapper<PharmacyRepoModel, PharmacyModel>() {

    override fun mapTo(model: PharmacyModel): PharmacyRepoModel =
        PharmacyRepoModel(
            address = model.address,
            bookingInfo = model.bookingInfo,
            distance = model.distance,
            drugs = model.drugs?.let { medicamentModelMapper.mapTo(it) },
            id = model.id,
            image = model.image,
            integrationId = model.integrationId,
            lat = model.lat,
            lon = model.lon,
            name = model.name,
            schedule = model.schedule,
            totalSum = model.totalSum,
        )

    override fun mapFrom(model: PharmacyRepoModel): PharmacyModel {
        val pharmacy = PharmacyModel(
            address = model.address,
            bookingInfo = model.bookingInfo,
            distance = model.distance,
            drugs = model.drugs?.let { medicamentModelMapper.mapFrom(it) }?.toMutableList(),
            id = model.id,
            image = model.image,
            integrationId = model.integrationId,
            lat = model.lat,
            lon = model.lon,
            name = model.name,
            schedule = model.schedule,
            totalSum = model.totalSum,
        )

        pharmacy.formattedTotalSum = context.getPriceFormatted(
            price = model.totalSum,
            showCurrency = false
        )

        // Distances under a kilometre are shown in metres, the rest in kilometres
        pharmacy.distance?.toInt()?.let { distance ->
            pharmacy.formattedDistance = if (distance < 1000) {
                // Metres branch, taken when the distance converted to Int is under 1000, e.g. 850;
                // a null distance skips both branches and leaves formattedDistance unset.
                context.getString(
                    R.string.pharmacy_format_location_distance_m,
                    distance.toDouble().toFormattedString(
                        "#,###,###"
                    ),
                )
            } else {
                // From 1000 up, the metres are divided by 1000.0 before formatting, e.g. 2345
                // gives 2.345, which then goes through a pattern with at most two decimals.
                context.getString(
                    R.string.pharmacy_format_location_distance_km,
                    (distance.toDouble() / 1000.0).toFormattedString(
                        "#,###,###.##"
                    ),
                )
            }
        }

        return pharmacy
    }
}
