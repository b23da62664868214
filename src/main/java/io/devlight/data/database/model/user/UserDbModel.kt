/*
 * Room entity for the stored user profile, keyed by an id that Room does not generate, with
 * nullable personal fields and push settings flattened into the same table.
 */
package io.devlight.data.database.model.user

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * The "push_setting_" prefix on the embedded settings turns each of their columns into a column of
 * this table, so is_enabled becomes push_setting_is_enabled.
 */
@Entity(tableName = "user")
data class UserDbModel(

    @PrimaryKey val id: Long = 0,

    val name: String = "",

    val surname: String = "",

    val patronymic: String = "",

    val phone: String = "",

    val email: String = "",

    val sex: Int? = null,

    @ColumnInfo(name = "data_of_birth") val dateOfBirth: Date? = null,

    @ColumnInfo(name = "city_id") val cityId: Long? = null,

    @ColumnInfo(name = "region_id") val regionId: Long? = null,

    @ColumnInfo(name = "tcpp_accepted") val isTacAndPpAccepted: Boolean = false,

    @Embedded(prefix = "push_setting_") val pushSetting: PushSettingDbModel = PushSettingDbModel()
)
