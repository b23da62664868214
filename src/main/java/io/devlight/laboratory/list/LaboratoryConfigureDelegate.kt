/*
 * Declares the two suspendable operations used to prepare laboratory lists: filtering and sorting
 * by a filter model, and joining affiliates to their parent laboratories.
 */
package io.devlight.laboratory.list

import io.devlight.model.dictionary.AffiliateLaboratoryModel
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.affiliate.LaboratoryAffiliateLaboratoryModel

interface LaboratoryConfigureDelegate {

    /**
     * The type parameter lets callers filter a list of a laboratory subtype and get that subtype
     * back.
     */
    suspend fun <T: LaboratoryModel> filterLaboratories(laboratories: List<T>,
                                                        laboratoryFilterModel: LaboratoryFilterModel?): List<T>

    /**
     * Pairs each affiliate with its matching laboratory.
     */
    suspend fun composeAffiliateLaboratories(laboratories: List<LaboratoryModel>,
                                             affiliateLaboratories: List<AffiliateLaboratoryModel>):
            List<LaboratoryAffiliateLaboratoryModel>

}
