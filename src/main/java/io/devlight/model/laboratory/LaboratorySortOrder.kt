/*
 * Direction for each entry in LaboratoryFilterModel.sortPriorityList.
 */
package io.devlight.model.laboratory

enum class LaboratorySortOrder {
    ASCENDING, DESCENDING
}
