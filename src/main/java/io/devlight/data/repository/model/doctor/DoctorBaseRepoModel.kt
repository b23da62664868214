package io.devlight.data.repository.model.doctor

/**
 * Doctor entity in the data module that can provide base reference information about the model and doctor's profile
 */
open class DoctorBaseRepoModel(
    val id: Long = -1,
    val name: String = "",
    val surname: String = "",
    val patronymic: String = "",
    val avatar: String = "",
    val rating: Int = 0,
    val feedbackCount: Int = 0,
    val score: Int = 0,
    val experience: Int = 0,
    val isPremium: Boolean = false,
    val regionId: Long? = null,
    val regionName: String = "",
    val cityId: Long? = null,
    val cityName: String = "",
    val category: String = "",
    val degree: String = "",
    val about: String? = null,
    val clinics: List<DoctorClinicRepoModel> = emptyList(),
    val specialty: List<DoctorSpecialtyRepoModel> = emptyList()
)
