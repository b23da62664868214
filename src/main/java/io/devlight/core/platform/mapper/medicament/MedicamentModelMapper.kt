/*
 * Converts medicaments between repository hundredths and domain decimal strings using exact
 * BigDecimal arithmetic. The category goes through MedicamentCategoryModelMapper and the other
 * fields are copied as they are. MedicamentListResultModelMapper uses it for its list items.
 */
package io.devlight.core.platform.mapper.medicament

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.model.medicament.MedicamentModel
import java.math.BigDecimal

class MedicamentModelMapper(
    private val medicamentCategoryModelMapper: MedicamentCategoryModelMapper
): BaseMapper<MedicamentRepoModel, MedicamentModel>() {

    /**
     * BigDecimal.valueOf(value, 2) reads the Long as hundredths without rounding,
     * stripTrailingZeros drops needless zeros, and toPlainString keeps the result out of exponent
     * notation. So 1250 becomes "12.5", 1200 becomes "12" and 0 becomes "0".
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
            price = BigDecimal.valueOf(model.price, 2).stripTrailingZeros().toPlainString(),
            quantity = model.quantity,
            maxPrice = BigDecimal.valueOf(model.maxPrice, 2).stripTrailingZeros().toPlainString(),
        )
    }

    /**
     * Parsing is strict, since the BigDecimal constructor throws NumberFormatException for an
     * empty or non-numeric string. movePointRight(2) scales to hundredths and toLong drops
     * whatever lies beyond them, so "12.5" gives 1250 and "12.345" gives 1234, unlike the rounding
     * in MedicamentCartItemModelMapper.
     */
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
            price = BigDecimal(model.price).movePointRight(2).toLong(),
            quantity = model.quantity,
            maxPrice = BigDecimal(model.maxPrice).movePointRight(2).toLong(),
        )
    }
}
