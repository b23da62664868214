/*
 * Converts one medicament between its network, database and repository forms. The network and
 * database models hold the category as a bare categoryId, while the repository model holds a
 * MedicamentCategoryRepoModel. So both paths into the repository build a category from the id
 * alone, and mapRepoToNet keeps only that id. mapRepoWithCategory lets a caller swap in a fuller
 * category after mapping. The cart and list-result mappers delegate their drug lists here.
 */
package io.devlight.data.repository.impl.mapper.medicament

import io.devlight.data.database.model.cart.MedicamentDbModel
import io.devlight.data.network.model.medicament.MedicamentNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.MedicamentCategoryRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel

class MedicamentRepoModelMapper : BaseRepoMapper<
        MedicamentRepoModel,
        MedicamentDbModel,
        MedicamentNetModel,
        >() {

    /**
     * The category built here carries only the id. Any other category data has to come from a
     * later mapRepoWithCategory call.
     */
    override fun mapNetToRepo(netModel: MedicamentNetModel): MedicamentRepoModel {
        return MedicamentRepoModel(
            id = netModel.id,
            name = netModel.name,
            category = MedicamentCategoryRepoModel(
                id = netModel.categoryId,
            ),
            sku = netModel.sku,
            regInfo = netModel.regInfo,
            image = netModel.image,
            manufacturer = netModel.manufacturer,
            description = netModel.description,
            isDeliveryToday = netModel.isDeliveryToday,
            isReceiptOnly = netModel.isReceiptOnly,
            isChildApplicable = netModel.isChildApplicable,
            availablePharmacies = netModel.availablePharmacies,
            price = netModel.price,
            quantity = netModel.quantity,
            maxPrice = netModel.maxPrice,
        )
    }

    /**
     * Copies every field one to one, categoryId included, without passing through the repository
     * model.
     */
    override fun mapNetToDb(netModel: MedicamentNetModel): MedicamentDbModel {
        return MedicamentDbModel(
            id = netModel.id,
            name = netModel.name,
            categoryId = netModel.categoryId,
            sku = netModel.sku,
            regInfo = netModel.regInfo,
            image = netModel.image,
            manufacturer = netModel.manufacturer,
            description = netModel.description,
            isDeliveryToday = netModel.isDeliveryToday,
            isReceiptOnly = netModel.isReceiptOnly,
            isChildApplicable = netModel.isChildApplicable,
            availablePharmacies = netModel.availablePharmacies,
            price = netModel.price,
            quantity = netModel.quantity,
            maxPrice = netModel.maxPrice,
        )
    }

    /**
     * Only category.id is sent back. A category filled in by mapRepoWithCategory therefore still
     * leaves just its id on the network model.
     */
    override fun mapRepoToNet(repoModel: MedicamentRepoModel): MedicamentNetModel {
        return MedicamentNetModel(
            id = repoModel.id,
            name = repoModel.name,
            categoryId = repoModel.category.id,
            sku = repoModel.sku,
            regInfo = repoModel.regInfo,
            image = repoModel.image,
            manufacturer = repoModel.manufacturer,
            description = repoModel.description,
            isDeliveryToday = repoModel.isDeliveryToday,
            isReceiptOnly = repoModel.isReceiptOnly,
            isChildApplicable = repoModel.isChildApplicable,
            availablePharmacies = repoModel.availablePharmacies,
            price = repoModel.price,
            quantity = repoModel.quantity,
            maxPrice = repoModel.maxPrice,
        )
    }

    /**
     * Mirrors mapNetToRepo for stored rows, so a medicament read from the database also starts
     * with an id-only category.
     */
    override fun mapDbToRepo(dbModel: MedicamentDbModel): MedicamentRepoModel {
        return MedicamentRepoModel(
            id = dbModel.id,
            name = dbModel.name,
            category = MedicamentCategoryRepoModel(
                id = dbModel.categoryId,
            ),
            sku = dbModel.sku,
            regInfo = dbModel.regInfo,
            image = dbModel.image,
            manufacturer = dbModel.manufacturer,
            description = dbModel.description,
            isDeliveryToday = dbModel.isDeliveryToday,
            isReceiptOnly = dbModel.isReceiptOnly,
            isChildApplicable = dbModel.isChildApplicable,
            availablePharmacies = dbModel.availablePharmacies,
            price = dbModel.price,
            quantity = dbModel.quantity,
            maxPrice = dbModel.maxPrice,
        )
    }

    /**
     * Returns a copy with the given category in place of the current one, or the same instance
     * when the category is null. A missing lookup therefore leaves the id-only category from
     * mapping untouched.
     */
    fun mapRepoWithCategory(
        repoModel: MedicamentRepoModel,
        categoryRepoModel: MedicamentCategoryRepoModel?
    ): MedicamentRepoModel =
        categoryRepoModel?.let { repoModel.copy(category = it) } ?: repoModel

}
