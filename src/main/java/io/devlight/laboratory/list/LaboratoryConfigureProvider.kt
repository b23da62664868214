/*
 * Implements laboratory list preparation. One operation joins affiliate entries to laboratories by
 * brand id through a mapper. The other narrows a list by the laboratories selected in a filter or
 * by a name search, then sorts it by the first sort priority. For a distance sort with known
 * coordinates, it first writes each laboratory's distance from those coordinates into the model.
 * Neither method suspends or depends on shared state beyond the models it mutates.
 */
package io.devlight.laboratory.list

import com.google.android.libraries.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.mapper.laboratory.affiliate.LaboratoryAffiliateLaboratoryModelMapper
import io.devlight.laboratory.list.extension.latLng
import io.devlight.model.dictionary.AffiliateLaboratoryModel
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryFilterType
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType
import io.devlight.model.laboratory.affiliate.LaboratoryAffiliateLaboratoryModel
import kotlin.comparisons.compareBy
import kotlin.comparisons.compareByDescending

class LaboratoryConfigureProvider(
        private val affiliateLaboratoryWithLaboratoryModelMapper:
            LaboratoryAffiliateLaboratoryModelMapper): LaboratoryConfigureDelegate{

    override suspend fun composeAffiliateLaboratories(laboratories: List<LaboratoryModel>, affiliateLaboratories: List<AffiliateLaboratoryModel>): List<LaboratoryAffiliateLaboratoryModel>{
        val list = arrayListOf<LaboratoryAffiliateLaboratoryModel>()
        // Output order follows the affiliate list. An affiliate with no laboratory whose id equals
        // its brand id is dropped. Several affiliates may map to the same laboratory. Each lookup
        // is a linear scan, so the cost grows with both list sizes.
        affiliateLaboratories.forEach { affiliateLaboratory ->
            laboratories
                    .firstOrNull{
                        it.id == affiliateLaboratory.brandId
                    }
                    ?.let {
                        list.add(
                                affiliateLaboratoryWithLaboratoryModelMapper.mapFrom(it, affiliateLaboratory)
                        )
                    }
        }
        return list
    }

    override suspend fun <T : LaboratoryModel> filterLaboratories(laboratories: List<T>,
                                                                  laboratoryFilterModel: LaboratoryFilterModel?): List<T> {

        val search = laboratoryFilterModel?.search.getNonNullString()

        var list : List<T> = laboratories


        // Null when there is no filter model or filter list. Laboratory-type filter entries whose
        // data is not a LaboratoryModel contribute null ids.
        val filteredLabIds: List<Long?>? = laboratoryFilterModel?.filterList?.filter {
            it.filterType == LaboratoryFilterType.LABORATORY
        }?.map {
            (it.data as? LaboratoryModel)?.id
        }

        // When no laboratory filter is selected, the search text is not applied at all and the
        // list passes through unfiltered.
        if (!filteredLabIds.isNullOrEmpty()) {
            // Without a search query the selected laboratories are kept, otherwise name matches
            list = list.filter {
                // With selected ids [3] and search "lab", every laboratory whose name contains
                // "lab" in any case survives, whatever its id.
                if (search.isEmpty()) filteredLabIds!!.contains(it.id) else
                    it.name.contains(search, ignoreCase = true)
            }
        }


        // Only the first sort priority entry is used. With a null or empty priority list, the
        // filtered order is returned unchanged.
        laboratoryFilterModel?.sortPriorityList?.firstOrNull()?.also { pair ->
            val latitude = laboratoryFilterModel.latitude
            val longitude = laboratoryFilterModel.longitude
            // Without both coordinates, distanceTo keeps whatever value the models already held,
            // and a distance sort still orders by that value.
            if (pair.first == LaboratorySortType.DISTANCE && latitude != null && longitude != null) {
                list.forEach {
                    val to = SphericalUtil.computeDistanceBetween(LatLng(latitude, longitude),
                            it.latLng)
                    // This mutates the shared model instances, since filtering copies references,
                    // so callers see the new distance on their own objects.
                    it.distanceTo = to
                }
            }

            val distanceBasedSort = pair.first == LaboratorySortType.DISTANCE

            val comparatorAscDistance = compareBy<LaboratoryModel> { it.distanceTo }
            val comparatorDescDistance = compareByDescending<LaboratoryModel> { it.distanceTo }

            // The fallback covers DISTANCE too, but for DISTANCE the distance comparators below
            // are chosen instead.
            val propertyBasedComparator: (LaboratoryModel) -> Comparable<*>? = when (pair.first) {
                LaboratorySortType.POPULARITY -> LaboratoryModel::popularity
                LaboratorySortType.DISCOUNT -> LaboratoryModel::discount
                LaboratorySortType.RATING -> LaboratoryModel::rating
                LaboratorySortType.FEEDBACK_COUNT -> LaboratoryModel::feedbackCount
                else -> {
                    LaboratoryModel::popularity
                }
            }

            val sort = when (pair.second) {
                LaboratorySortOrder.ASCENDING -> {
                    when (distanceBasedSort) {
                        true -> comparatorAscDistance
                        false -> compareBy(selector = propertyBasedComparator)
                    }
                }
                LaboratorySortOrder.DESCENDING -> {
                    when (distanceBasedSort) {
                        true -> comparatorDescDistance
                        false -> compareByDescending(selector = propertyBasedComparator)
                    }
                }
            }

            // sortedWith is stable, so laboratories with equal keys keep their filtered order.
            list = list.sortedWith(sort
            )
        }

        return list
    }
}
