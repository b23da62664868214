package io.devlight.data.repository.model.doctor

/**
 * Doctor entity in the data module that can provide base reference information about the model and doctor's profile
 */
open class DoctorBaseRepoModel(
    open val id: Long = -1,
    open val name: String = "",
    open val surname: String = "",
    open val patronymic: String = "",
    open val avatar: String = "",
    open val rating: Int = 0,
    open val feedbackCount: Int = 0,
    open val score: Int = 0,
    open val experience: Int = 0,
    open val isPremium: Boolean = false,
    open val regionId: Long? = null,
    open val regionName: String = "",
    open val cityId: Long? = null,
    open val cityName: String = "",
    open val category: String = "",
    open val degree: String = "",
    open val about: String? = null,
    open val clinics: List<DoctorClinicRepoModel> = emptyList(),
    open val specialty: List<DoctorSpecialtyRepoModel> = emptyList()
)
