/*
 * Carries a user's profile between Android components as a Parcelable, with two lazily derived
 * values that are not parceled and are computed again after unparceling.
 */
package io.devlight.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Date
import java.util.Locale

@Parcelize
data class UserModel(
    val id: Long = 0,
    val name: String = "",
    val surname: String = "",
    val patronymic: String = "",
    val phone: String = "",
    val email: String = "",
    val sex: Sex? = null,
    val dateOfBirthUtc: Date? = null,
    val cityId: Long? = null,
    val regionId: Long? = null,
    val isTacAndPpAccepted: Boolean = false,
    val pushSetting: PushSettingModel = PushSettingModel()
) : Parcelable {

    /**
     * Surname "ivanov ", name "petr" and an empty patronymic give "Ivanov Petr", because the outer
     * trim drops the trailing space.
     */
    @IgnoredOnParcel
    val fullName: String by lazy { "${surname.trim().capitalize(Locale.getDefault())} ${name.trim().capitalize(Locale.getDefault())} ${patronymic.trim().capitalize(Locale.getDefault())}".trim() }

    /**
     * Phone, email and sex are not checked here.
     */
    @IgnoredOnParcel
    val isRequiredFieldsFilled: Boolean by lazy { name.isNotEmpty() && surname.isNotEmpty() && patronymic.isNotEmpty() && dateOfBirthUtc != null && cityId != null }
}
