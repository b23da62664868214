/*
 * Adds category details to medicaments by looking up each medicament's category id in a dictionary
 * database source and passing the result through the repository mappers. The list, order and cart
 * variants all end in the single-medicament function, so every medicament gets its own lookup, and
 * these run one after another. Orders and carts are rebuilt through copy with the enriched lists.
 */
package io.devlight.data.repository.impl

import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.repository.impl.mapper.dictionary.MedicamentCategoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentRepoModelMapper
import io.devlight.data.repository.model.medicament.MedicamentCartRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderRepoModel

suspend fun MedicamentRepoModel.applyCategoryToMedicament(
    medicamentCategoryDbSource: DictionaryDbSource<MedicamentCategoryDbModel>,
    medicamentCategoryRepoModelMapper: MedicamentCategoryRepoModelMapper,
    medicamentRepoModelMapper: MedicamentRepoModelMapper
): MedicamentRepoModel {
    // The lookup uses the medicament's current category.id and may return null when no entry
    // matches.
    val categoryDb = medicamentCategoryDbSource.get(
        id = category.id
    )
    // A missing entry is passed on as a null categoryRepoModel rather than failing, so the mapper
    // decides how an unknown category is represented.
    return medicamentRepoModelMapper.mapRepoWithCategory(
        repoModel = this,
        categoryRepoModel = categoryDb?.let { medicamentCategoryRepoModelMapper.mapDbToRepo(it) }
    )
}

/**
 * Keeps the input order and performs one suspend lookup per element in sequence; an empty list
 * returns an empty list with no database access.
 */
suspend fun List<MedicamentRepoModel>.applyCategoriesToMedicamentsMedicamentRepoModel(
    medicamentCategoryDbSource: DictionaryDbSource<MedicamentCategoryDbModel>,
    medicamentCategoryRepoModelMapper: MedicamentCategoryRepoModelMapper,
    medicamentRepoModelMapper: MedicamentRepoModelMapper
): List<MedicamentRepoModel> = map { medicamentExtandableRepoModel ->
    medicamentExtandableRepoModel.applyCategoryToMedicament(
        medicamentCategoryDbSource = medicamentCategoryDbSource,
        medicamentCategoryRepoModelMapper = medicamentCategoryRepoModelMapper,
        medicamentRepoModelMapper = medicamentRepoModelMapper
    )
}

/**
 * Each order's medicament list is enriched on its own, so an order with three drugs and one with
 * two trigger five lookups in total.
 */
suspend fun List<PharmacyOrderRepoModel>.applyCategoriesToMedicamentsPharmacyOrderRepoModel(
    medicamentCategoryDbSource: DictionaryDbSource<MedicamentCategoryDbModel>,
    medicamentCategoryRepoModelMapper: MedicamentCategoryRepoModelMapper,
    medicamentRepoModelMapper: MedicamentRepoModelMapper
): List<PharmacyOrderRepoModel> = map { pharmacyOrderRepoModel ->
    val drugsWithCategories = pharmacyOrderRepoModel.medicamentList.applyCategoriesToMedicamentsMedicamentRepoModel(
        medicamentCategoryDbSource = medicamentCategoryDbSource,
        medicamentCategoryRepoModelMapper = medicamentCategoryRepoModelMapper,
        medicamentRepoModelMapper = medicamentRepoModelMapper
    )
    // Only medicamentList is replaced; every other field of the order is kept from the input.
    pharmacyOrderRepoModel.copy(medicamentList = drugsWithCategories)
}

suspend fun MedicamentCartRepoModel.applyCategoriesToMedicaments(
    medicamentCategoryDbSource: DictionaryDbSource<MedicamentCategoryDbModel>,
    medicamentCategoryRepoModelMapper: MedicamentCategoryRepoModelMapper,
    medicamentRepoModelMapper: MedicamentRepoModelMapper
): MedicamentCartRepoModel {
    val drugsWithCategories = drugs.applyCategoriesToMedicamentsMedicamentRepoModel(
        medicamentCategoryDbSource = medicamentCategoryDbSource,
        medicamentCategoryRepoModelMapper = medicamentCategoryRepoModelMapper,
        medicamentRepoModelMapper = medicamentRepoModelMapper
    )
    // Only drugs is replaced; the rest of the cart is kept as it was.
    return copy(drugs = drugsWithCategories)
}
