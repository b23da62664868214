/*
 * Describes a doctor's full profile from the network, keeping every basic field of
 * DoctorBaseNetModel and adding the doctor's specialties and a block of HTML text.
 */
package io.devlight.data.network.model.doctor

import com.google.gson.annotations.SerializedName

/**
 * The base-info parameters are plain constructor arguments, not properties: they are only passed
 * on to DoctorBaseNetModel, whose annotated fields carry the JSON keys. This class itself declares
 * only the specialties and extra_info keys.
 */
open class DoctorDetailNetModel(
    //base info
    id: Long = -1,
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
    val specialties: List<DoctorSpecialtyNetModel> = emptyList(),
    @SerializedName("extra_info")
    val extraHtmlInfo: String = ""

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
