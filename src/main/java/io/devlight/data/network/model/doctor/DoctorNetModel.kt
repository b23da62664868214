/*
 * Models one doctor in a list response: the shared profile fields are passed straight up to
 * DoctorBaseNetModel, and this class adds only the doctor's specialties.
 */
package io.devlight.data.network.model.doctor

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. The defaults are
 * an id of -1, empty strings and lists, and null region and city. The specialty list is read from
 * the JSON key specialties.
 */
class DoctorNetModel(
    id: Long = -1L,
    name: String = "",
    surname: String = "",
    patronymic: String = "",
    avatar: String = "",
    rating: Int = 0,
    feedbackCount: Int = 0,
    score: Int = 0,
    experience: Int = 0,
    isPremium: Boolean = false,
    regionId: Long? = null,
    regionName: String = "",
    cityId: Long? = null,
    cityName: String = "",
    category: String = "",
    degree: String = "",
    clinics: List<DoctorClinicNetModel> = emptyList(),
    @SerializedName("specialties")
    val specialty: List<DoctorSpecialtyNetModel> = emptyList(),
) : DoctorBaseNetModel(
    id = id,
    name = name,
    surname = surname,
    patronymic = patronymic,
    avatar = avatar,
    rating = rating,
    feedbackCount = feedbackCount,
    score = score,
    experience = experience,
    isPremium = isPremium,
    regionId = regionId,
    regionName = regionName,
    cityId = cityId,
    cityName = cityName,
    clinics = clinics,
    category = category,
    degree = degree,
)
