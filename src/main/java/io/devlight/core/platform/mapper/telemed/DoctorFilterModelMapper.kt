/*
 * Converts the app's doctor search filter into repository form, turning the language value into a
 * numeric code and copying the specialty, online, schedule and paging fields unchanged.
 */
package io.devlight.core.platform.mapper.telemed

import io.devlight.core.common.BaseMapper
import io.devlight.core.common.language.Language
import io.devlight.data.repository.model.telemed.DoctorFilterRepoModel
import io.devlight.model.telemed.DoctorFilterModel

class DoctorFilterModelMapper : BaseMapper<DoctorFilterRepoModel, DoctorFilterModel>() {

    override fun mapTo(model: DoctorFilterModel): DoctorFilterRepoModel =
        with(model) {
            DoctorFilterRepoModel(
                language = when (language) {
                    Language.UA -> LANGUAGE_UA
                    Language.RU -> LANGUAGE_RU
                },
                isChildDoctor = isChildDoctor,
                specialties = specialties,
                isOnline = isOnline,
                scheduleFirst = scheduleFirst,
                limit = limit,
                offset = offset
            )
        }

    companion object {
        const val LANGUAGE_UA = 2
        const val LANGUAGE_RU = 1
        const val SORT_ASC = 1
        const val SORT_DESC = 2
        const val SORT_BY_EXPERIENCE = 1
        const val SORT_BY_RATING = 2
        const val SORT_BY_REVIEW_COUNT = 3
        const val SORT_BY_POPULARITY = 4
        const val SORT_BY_PRICE = 5
    }

}
