package io.devlight.data.network.model.doctor

import com.google.gson.annotations.SerializedName

/**
 * DoctorBaseNetModel.kt
 * Модель сети, содержит минимальную информацию о доктаре.
 *
 * @param id - уникальный идентификатор
 * @param name - имя
 * @param surname - фамилия
 * @param patronymic - отчество
 * @param avatar - ссылка на изображение
 * @param rating - рейтинг в звездочках
 * @param feedbackCount - кол-во отзывов
 * @param score - очки для сортировки по рейтингу
 * @param experience - опыт работы
 * @param isPremium - премиум
 * @param regionId - идентификатор региона
 * @param regionName - название региона
 * @param cityId - идентификатор города
 * @param cityName - название города
 * @param clinics - массив клиник
 * @param category - категория
 * @param degree - научная степень
 */
open class DoctorBaseNetModel(
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("surname")
    val surname: String = "",
    @SerializedName("patronymic")
    val patronymic: String = "",
    @SerializedName("avatar")
    val avatar: String? = "",
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("feedbacks")
    val feedbackCount: Int = 0,
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("experience")
    val experience: Int = 0,
    @SerializedName("is_premium")
    val isPremium: Boolean = false,
    @SerializedName("region_id")
    val regionId: Long? = null,
    @SerializedName("region_name")
    val regionName: String = "",
    @SerializedName("city_id")
    val cityId: Long? = null,
    @SerializedName("city_name")
    val cityName: String = "",
    @SerializedName("clinics")
    val clinics: List<DoctorClinicNetModel> = emptyList(),
    @SerializedName("category")
    val category: String = "",
    @SerializedName("degree")
    val degree: String = ""
)
