/*
 * Holds the full detail of one doctor: it overrides the shared fields of DoctorBaseRepoModel and
 * adds a specialties list and an HTML info string.
 */
package io.devlight.data.repository.model.doctor

/**
 * Every property has a default, so an empty instance can be built; id falls back to -1, while
 * regionId and cityId fall back to null.
 */
data class DoctorDetailRepoModel(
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
    override val category: String = "",
    override val degree: String = "",
    override val clinics: List<DoctorClinicRepoModel> = listOf(),

    val specialties: List<DoctorSpecialtyRepoModel> = listOf(),
    val extraHtmlInfo: String = "",
) : DoctorBaseRepoModel()
