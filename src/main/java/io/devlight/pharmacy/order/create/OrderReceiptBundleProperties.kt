/*
 * Writes an order receipt into an analytics property bundle: the drug ids and drug names from its
 * medicament list, joined with commas, plus the order id and the sum to pay. It is a function of
 * PropertyBundleBuilder, so it can be passed wherever a bundle-filling lambda is expected.
 */
package io.devlight.pharmacy.order.create

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel

internal class OrderReceiptBundleProperties(
    private val orderReceiptModel: PharmacyOrderReceiptModel,
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(bundleBuilder: PropertyBundleBuilder) {
        // Ids and names are joined in the same list order, so the nth id matches the nth name. An
        // empty list gives an empty string.
        bundleBuilder.toValue(
            AnalyticsHelper.EventProperty.DRUG_IDS,
            orderReceiptModel.medicamentList.joinToString(
                separator = ",",
                transform = DrugIdTransform
            )
        )
        bundleBuilder.toValue(
            AnalyticsHelper.EventProperty.DRUG_NAMES,
            orderReceiptModel.medicamentList.joinToString(
                separator = ",",
                transform = DrugNameTransform
            )
        )
        bundleBuilder.toValue(
            AnalyticsHelper.EventProperty.ID,
            orderReceiptModel.orderId
        )
        bundleBuilder.toValue(
            AnalyticsHelper.EventProperty.PRICE,
            orderReceiptModel.sumToPay
        )
    }
}
