/*
 * Gson-mapped user profile holding personal details, city and region ids, terms acceptance and
 * nested push settings. Some JSON keys differ from property names, e.g. "gender" maps to sex.
 */
package io.devlight.data.network.model.user

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. Text fields
 * default to empty strings, optional ids and birth date to null, and push settings to all enabled.
 */
data class UserNetModel(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("surname")
        val surname: String? = "",
        @SerializedName("patronymic")
        val patronymic: String? = "",
        @SerializedName("phone")
        val phone: String  = "",
        @SerializedName("email")
        val email: String? = "",
        @SerializedName("gender")
        val sex: Int? = null,
        @SerializedName("date_of_birth")
        val dateOfBirthUtc: Date? = null,
        @SerializedName("city_id")
        val cityId: Long? = null,
        @SerializedName("region_id")
        val regionId: Long? = null,
        @SerializedName("tcpp_accepted")
        val isTacAndPpAccepted: Boolean = false,
        @SerializedName("push_settings")
        val pushSetting: PushSettingNetModel = PushSettingNetModel(),
)
