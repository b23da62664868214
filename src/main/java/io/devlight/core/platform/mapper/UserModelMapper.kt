/*
 * Converts users between the app model and the repository model. Most fields are copied unchanged.
 * Sex is turned into an integer and back, and the nested push settings are handed to the injected
 * PushSettingModelMapper.
 */
package io.devlight.core.platform.mapper

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.Sex
import io.devlight.model.UserModel

class UserModelMapper(
    private val pushSettingMapper: PushSettingModelMapper
) : BaseMapper<UserRepoModel, UserModel>() {

    /**
     * Sex is written as its enum ordinal, so stored numbers depend on the declaration order of
     * Sex. A null sex stays null.
     */
    override fun mapTo(model: UserModel): UserRepoModel {
        return UserRepoModel(
            id = model.id,
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            phone = model.phone,
            email = model.email,
            sex = model.sex?.ordinal,
            dateOfBirthUtc = model.dateOfBirthUtc,
            cityId = model.cityId,
            regionId = model.regionId,
            isTacAndPpAccepted = model.isTacAndPpAccepted,
            pushSetting = pushSettingMapper.mapTo(model.pushSetting),
        )
    }

    /**
     * An absent sex becomes -1, and getOrNull turns that, or any ordinal outside the range of Sex,
     * into null instead of throwing.
     */
    override fun mapFrom(model: UserRepoModel): UserModel {
        return UserModel(
            id = model.id,
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            phone = model.phone,
            email = model.email,
            sex = Sex.values().getOrNull(model.sex ?: -1),
            dateOfBirthUtc = model.dateOfBirthUtc,
            cityId = model.cityId,
            regionId = model.regionId,
            isTacAndPpAccepted = model.isTacAndPpAccepted,
            pushSetting = pushSettingMapper.mapFrom(model.pushSetting),
        )
    }
}
