package io.devlight.data.database.model.user

import java.util.Date

/**
 * Every field has a default, giving a no-argument constructor; each instance gets a fresh
 * PushSettingDbModel.
 */
data class UserDbModel(

    val id: Long = 0,

    val name: String = "",

    val surname: String = "",

    val patronymic: String = "",

    val phone: String = "",

    val email: String = "",

    val sex: Int? = null,

    val dateOfBirth: Date? = null,

    val cityId: Long? = null,

    val regionId: Long? = null,

    val isTacAndPpAccepted: Boolean = false,

    val pushSetting: PushSettingDbModel = PushSettingDbModel()
)
