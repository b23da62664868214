/*
 * Converts user profiles among the database, network and repository models in all six directions.
 * The nested pushSetting goes to the injected PushSettingRepoModelMapper method with the same
 * direction. Most fields copy by name, but the birth date is dateOfBirth in the database model and
 * dateOfBirthUtc elsewhere. Both methods that start from the network pass name, surname,
 * patronymic and email through getNonNull. Repository-to-network is the one direction that leaves
 * id out of the constructor call.
 */
package io.devlight.data.repository.impl.mapper

import io.devlight.core.common.extension.getNonNull
import io.devlight.data.database.model.user.UserDbModel
import io.devlight.data.network.model.user.UserNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.user.UserRepoModel

/**
 * Each method below calls the method of this mapper with the same name. For example, mapDbToRepo
 * calls pushSettingMapper.mapDbToRepo.
 */
class UserRepoModelMapper(
        private val pushSettingMapper: PushSettingRepoModelMapper
) : BaseRepoMapper<UserRepoModel, UserDbModel, UserNetModel>() {

    /**
     * The database's dateOfBirth is copied as is into dateOfBirthUtc, with no time-zone
     * conversion.
     */
    override fun mapDbToRepo(dbModel: UserDbModel): UserRepoModel {
        return with(dbModel) {
            UserRepoModel(
                    id = id,
                    name = name,
                    surname = surname,
                    patronymic = patronymic,
                    phone = phone,
                    email = email,
                    sex = sex,
                    dateOfBirthUtc = dateOfBirth,
                    cityId = cityId,
                    regionId = regionId,
                    isTacAndPpAccepted = isTacAndPpAccepted,
                    pushSetting = pushSettingMapper.mapDbToRepo(pushSetting))
        }
    }

    override fun mapRepoToDb(repoModel: UserRepoModel): UserDbModel {
        return with(repoModel) {
            UserDbModel(
                    id = id,
                    name = name,
                    surname = surname,
                    patronymic = patronymic,
                    phone = phone,
                    email = email,
                    sex = sex,
                    dateOfBirth = dateOfBirthUtc,
                    cityId = cityId,
                    regionId = regionId,
                    isTacAndPpAccepted = isTacAndPpAccepted,
                    pushSetting = pushSettingMapper.mapRepoToDb(pushSetting))
        }
    }

    /**
     * Name, surname, patronymic and email go through getNonNull, while phone, sex and the
     * remaining fields are copied directly. mapNetToDb handles the same four fields the same way,
     * so both network routes agree.
     */
    override fun mapNetToRepo(netModel: UserNetModel): UserRepoModel {
        return with(netModel) {
            UserRepoModel(
                    id = id,
                    name = name.getNonNull(),
                    surname = surname.getNonNull(),
                    patronymic = patronymic.getNonNull(),
                    phone = phone,
                    email = email.getNonNull(),
                    sex = sex,
                    dateOfBirthUtc = dateOfBirthUtc,
                    cityId = cityId,
                    regionId = regionId,
                    isTacAndPpAccepted = isTacAndPpAccepted,
                    pushSetting = pushSettingMapper.mapNetToRepo(pushSetting))
        }
    }

    /**
     * id is not passed here, so the network model takes the constructor's default for id.
     * mapDbToNet, by contrast, copies id.
     */
    override fun mapRepoToNet(repoModel: UserRepoModel): UserNetModel {
        return with(repoModel) {
            UserNetModel(
                    name = name,
                    surname = surname,
                    patronymic = patronymic,
                    phone = phone,
                    email = email,
                    sex = sex,
                    dateOfBirthUtc = dateOfBirthUtc,
                    cityId = cityId,
                    regionId = regionId,
                    isTacAndPpAccepted = isTacAndPpAccepted,
                    pushSetting = pushSettingMapper.mapRepoToNet(pushSetting))
        }
    }

    /**
     * Writes from network to database directly, with no repository model in between.
     * dateOfBirthUtc is stored under dateOfBirth.
     */
    override fun mapNetToDb(netModel: UserNetModel): UserDbModel {
        return with(netModel) {
            UserDbModel(
                    id = id,
                    name = name.getNonNull(),
                    surname = surname.getNonNull(),
                    patronymic = patronymic.getNonNull(),
                    phone = phone,
                    email = email.getNonNull(),
                    sex = sex,
                    dateOfBirth = dateOfBirthUtc,
                    cityId = cityId,
                    regionId = regionId,
                    isTacAndPpAccepted = isTacAndPpAccepted,
                    pushSetting = pushSettingMapper.mapNetToDb(pushSetting))
        }
    }

    /**
     * Reverse of mapNetToDb: dateOfBirth becomes dateOfBirthUtc, and id is included. Unlike the
     * network-side methods, no field here goes through getNonNull.
     */
    override fun mapDbToNet(dbModel: UserDbModel): UserNetModel {
        return with(dbModel) {
            UserNetModel(
                    id = id,
                    name = name,
                    surname = surname,
                    patronymic = patronymic,
                    phone = phone,
                    email = email,
                    sex = sex,
                    dateOfBirthUtc = dateOfBirth,
                    cityId = cityId,
                    regionId = regionId,
                    isTacAndPpAccepted = isTacAndPpAccepted,
                    pushSetting = pushSettingMapper.mapDbToNet(pushSetting))
        }
    }
}
