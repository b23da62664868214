/*
 * Abstract base that gives doctor model types one shared set of open profile fields with defaults,
 * including a list of DoctorClinicModel entries.
 */
package io.devlight.model.doctor

/**
 * Defaults are id -1, empty strings and zeros, while regionId, cityId and about default to null,
 * so users must handle those being absent.
 */
abstract class DoctorBaseModel(

        open val id: Long = -1L,

        open val name: String = "",
        open val surname: String = "",
        open val patronymic: String = "",
        open val avatar: String = "",
        open val category: String = "",
        open val degree: String = "",
        open val rating: Int = 0,
        open val feedbackCount: Int = 0,
        open val score: Int = 0,
        open val experience: Int = 0,
        open val isPremium: Boolean = false,
        open val regionId: Long? = null,
        open val regionName: String = "",
        open val cityId: Long? = null,
        open val cityName: String = "",
        open val about: String? = null,

        open val clinics: List<DoctorClinicModel> = listOf()
)
