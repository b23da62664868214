/*
 * Converts medicaments between the repository form, where price and maxPrice are whole numbers of
 * hundredths, and the domain form, where they are decimal strings. The category goes through
 * MedicamentCategoryModelMapper and every other field is copied unchanged. It mirrors
 * MedicamentModelMapper but does its arithmetic with Double instead of BigDecimal, so its output
 * and parsing differ.
 */
package io.devlight.core.platform.mapper.medicament

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.model.medicament.MedicamentModel

/**
 * Repo prices are in hundredths, and this mapper keeps the fraction in the display string.
 */
class MedicamentCartItemModelMapper(
    private val medicamentCategoryModelMapper: MedicamentCategoryModelMapper
): BaseMapper<MedicamentRepoModel, MedicamentModel>() {

    /**
     * Prices are divided by 100.0 and printed with Double.toString, so whole amounts keep a
     * decimal place: 1250 becomes "12.5" and 1200 becomes "12.0".
     */
    override fun mapFrom(model: MedicamentRepoModel): MedicamentModel {
        return MedicamentModel(
            id = model.id,
            name = model.name,
            category = medicamentCategoryModelMapper.mapFrom(model.category),
            sku = model.sku,
            regInfo = model.regInfo,
            image = model.image,
            manufacturer = model.manufacturer,
            description = model.description,
            isDeliveryToday = model.isDeliveryToday,
            isReceiptOnly = model.isReceiptOnly,
            isChildApplicable = model.isChildApplicable,
            availablePharmacies = model.availablePharmacies,
            price = (model.price / 100.0).toString(),
            quantity = model.quantity,
            maxPrice = (model.maxPrice / 100.0).toString(),
        )
    }

    override fun mapTo(model: MedicamentModel): MedicamentRepoModel {
        return MedicamentRepoModel(
            id = model.id,
            name = model.name,
            category = medicamentCategoryModelMapper.mapTo(model.category),
            sku = model.sku,
            regInfo = model.regInfo,
            image = model.image,
            manufacturer = model.manufacturer,
            description = model.description,
            isDeliveryToday = model.isDeliveryToday,
            isReceiptOnly = model.isReceiptOnly,
            isChildApplicable = model.isChildApplicable,
            availablePharmacies = model.availablePharmacies,
            price = Math.round((model.price.toDoubleOrNull() ?: 0.0) * 100.0),
            quantity = model.quantity,
            maxPrice = Math.round(100.0 * (model.maxPrice.toDoubleOrNull() ?: 0.0)),
        )
    }
}
