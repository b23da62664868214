/*
 * Models a user profile in which every field has a default, so UserRepoModel() builds an empty
 * user.
 */
package io.devlight.data.repository.model.user

import java.util.Date

/**
 * Only id is a var; sex, birth date, city and region default to null when unknown, and copy()
 * reuses the same pushSetting object.
 */
data class UserRepoModel(
    var id: Long = 0,
    val name: String = "",
    val surname: String = "",
    val patronymic: String = "",
    val phone: String = "",
    val email: String = "",
    val sex: Int? = null,
    val dateOfBirthUtc: Date? = null,
    val cityId: Long? = null,
    val regionId: Long? = null,
    val isTacAndPpAccepted: Boolean = false,
    val pushSetting: PushSettingRepoModel = PushSettingRepoModel(),
)
