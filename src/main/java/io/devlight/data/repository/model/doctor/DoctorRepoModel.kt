/*
 * Holds one doctor's profile as an immutable data class. Every property has a default, so an
 * instance can be built with no arguments and then filled in field by field through copy.
 */
package io.devlight.data.repository.model.doctor

import io.devlight.data.repository.model.telemed.DoctorSpecialtiesRepoModel

/**
 * Every property except the last overrides a member of DoctorBaseRepoModel. The specialties list
 * of the telemed type is the only field added here, and it is kept apart from specialty. An unset
 * id is -1, while region, city and about are null.
 */
data class DoctorRepoModel(
        override val id: Long = -1,
        override val name: String = "",
        override val surname: String = "",
        override val patronymic: String = "",
        override val avatar: String = "",
        override val rating: Int = 0,
        override val feedbackCount: Int = 0,
        override val score: Int = 0,
        override val experience: Int = 0,
        override val isPremium: Boolean = false,
        override val regionId: Long? = null,
        override val regionName: String = "",
        override val cityId: Long? = null,
        override val cityName: String = "",
        override val clinics: List<DoctorClinicRepoModel> = emptyList(),
        override val specialty: List<DoctorSpecialtyRepoModel> = emptyList(),
        override val category: String = "",
        override val degree: String = "",
        override val about: String? = null,

        val specialties: List<DoctorSpecialtiesRepoModel> = emptyList()
) : DoctorBaseRepoModel()
