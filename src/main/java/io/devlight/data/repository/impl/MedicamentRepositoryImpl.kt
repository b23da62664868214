/*
 * Serves medicament data by fetching it from the network source and resolving the category ids in
 * it against the locally stored category dictionary. Network responses pass through mappers to
 * become repository models, and category ids become full category models via medicamentDbSource.
 * Both list and category lookups keep the order that the network returned. Categories the
 * dictionary does not hold are dropped rather than failing the call.
 */
package io.devlight.data.repository.impl

import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.network.source.MedicamentNetSource
import io.devlight.data.repository.MedicamentRepository
import io.devlight.data.repository.impl.mapper.dictionary.MedicamentCategoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentFilterRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentListResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentRepoModelMapper
import io.devlight.data.repository.model.dictionary.MedicamentCategoryRepoModel
import io.devlight.data.repository.model.medicament.MedicamentCategoryResultRepoModel
import io.devlight.data.repository.model.medicament.MedicamentFilterRepoModel
import io.devlight.data.repository.model.medicament.MedicamentListResponseRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel

class MedicamentRepositoryImpl(
    private val medicamentNetSource: MedicamentNetSource,
    private val medicamentDbSource: DictionaryDbSource<MedicamentCategoryDbModel>,
    private val medicamentRepoModelMapper: MedicamentRepoModelMapper,
    private val medicamentCategoryRepoModelMapper: MedicamentCategoryRepoModelMapper,
    private val medicamentListResultRepoModelMapper: MedicamentListResultRepoModelMapper,
    private val medicamentFilterRepoModelMapper: MedicamentFilterRepoModelMapper
) : MedicamentRepository {

    override suspend fun getMedicament(
        id: Long,
        cityId: Long
    ): MedicamentRepoModel = medicamentRepoModelMapper.mapNetToRepo(
        medicamentNetSource.getMedicament(id, cityId)
    )

    /**
     * Runs the same request as getMedicamentsWithUrl and keeps only the parsed result, discarding
     * the response url.
     */
    override suspend fun getMedicaments(medicamentFilterRepoModel: MedicamentFilterRepoModel): MedicamentListResponseRepoModel =
        getMedicamentsWithUrl(medicamentFilterRepoModel).second

    override suspend fun getMedicamentsWithUrl(medicamentFilterRepoModel: MedicamentFilterRepoModel) = medicamentNetSource
        .getMedicaments(
            medicamentFilterRepoModelMapper.mapRepoToNet(
                medicamentFilterRepoModel
            )
        )
        .run {
            // A response without a body makes this throw, so the whole call fails instead of
            // yielding an empty list.
            val netMedicamentListResponse = body!!
            netMedicamentListResponse.let {
                //load the categories referenced by the result
                val categories: List<MedicamentCategoryRepoModel> =
                    medicamentCategoryRepoModelMapper.mapDbToRepo(
                        medicamentDbSource.getAllById(netMedicamentListResponse.categoryList.filterNotNull().map { it.categoryId }.distinct().toLongArray())
                    )

                // Keeps the network order and totals, but skips any category the dictionary lookup
                // did not return. For example, if the network lists 3 with total 10 and 7 with
                // total 4 and only 3 is stored, one entry (3, total 10) results.
                val categoryResultList = netMedicamentListResponse.categoryList.filterNotNull().mapNotNull { category ->
                    categories.firstOrNull {
                        it.id == category.categoryId
                    }?.let {
                        MedicamentCategoryResultRepoModel(total = category.total, category = it)
                    }
                }

                // The medicament list is mapped first, then copied with its items replaced by the
                // result of the category extension, which gets the same dictionary source and
                // mappers.
                val medicamentListResponseRepoModel = MedicamentListResponseRepoModel(
                    medicamentList = medicamentListResultRepoModelMapper.mapNetToRepo(netMedicamentListResponse.medicamentResultNetModel).let {
                        it.copy(
                            medicamentList = it.medicamentList.applyCategoriesToMedicamentsMedicamentRepoModel(
                                medicamentDbSource, medicamentCategoryRepoModelMapper, medicamentRepoModelMapper
                            )
                        )
                    },
                    categoryList = categoryResultList
                )

                // Here url is read from the response that run is called on, so the caller gets
                // where the list came from along with the result.
                return@run url to medicamentListResponseRepoModel
            }
        }

    /**
     * The network supplies only category ids; the details come from the local dictionary in that
     * id order.
     */
    override suspend fun getMedicamentCategories(
        cityId: Long,
        parentId: Long?,
        isPopular: Boolean?
    ): List<MedicamentCategoryRepoModel> = getMedicamentCategoriesById(
        medicamentNetSource.getMedicamentCategories(cityId, parentId, isPopular).toLongArray()
    )

    /**
     * Sorts the dictionary rows by their position in ids, because getAllById need not keep request
     * order. For example, ids [5, 2, 9] with rows 2, 9, 5 gives 5, 2, 9. A repeated id sorts by
     * its first position.
     */
    override suspend fun getMedicamentCategoriesById(ids: LongArray): List<MedicamentCategoryRepoModel> =
        medicamentDbSource.getAllById(ids.toList().toLongArray())
            .sortedWith { lhs, rhs ->
                ids.indexOf(lhs.id).compareTo(ids.indexOf(rhs.id))
            }
            .let { medicamentCategoryRepoModelMapper.mapDbToRepo(it) }
}
