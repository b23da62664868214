/*
 * Converts push-notification settings among the database, network and repository models in all six
 * directions. Every method copies the same five boolean flags by name, with nothing inverted or
 * defaulted, so the result is the same whichever route is taken. UserRepoModelMapper calls these
 * methods for each user's nested pushSetting. A flag added to the models therefore has to be
 * copied in all six constructors to survive any user conversion.
 */
package io.devlight.data.repository.impl.mapper

import io.devlight.data.database.model.user.PushSettingDbModel
import io.devlight.data.network.model.user.PushSettingNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.user.PushSettingRepoModel

class PushSettingRepoModelMapper :
        BaseRepoMapper<PushSettingRepoModel, PushSettingDbModel, PushSettingNetModel>() {

    /**
     * UserRepoModelMapper.mapDbToRepo calls this for the user's nested settings.
     */
    override fun mapDbToRepo(dbModel: PushSettingDbModel): PushSettingRepoModel {
        return with(dbModel) {
            PushSettingRepoModel(
                    isEnabled = isEnabled,
                    isOrderAcceptPushEnabled = isOrderAcceptPushEnabled,
                    isOrderConfirmPushEnabled = isOrderConfirmPushEnabled,
                    isAppointmentPushEnabled = isAppointmentPushEnabled,
                    isFeedbackPushEnabled = isFeedbackPushEnabled)
        }
    }

    /**
     * UserRepoModelMapper.mapRepoToDb calls this when it builds a UserDbModel.
     */
    override fun mapRepoToDb(repoModel: PushSettingRepoModel): PushSettingDbModel {
        return with(repoModel) {
            PushSettingDbModel(
                    isEnabled = isEnabled,
                    isOrderAcceptPushEnabled = isOrderAcceptPushEnabled,
                    isOrderConfirmPushEnabled = isOrderConfirmPushEnabled,
                    isAppointmentPushEnabled = isAppointmentPushEnabled,
                    isFeedbackPushEnabled = isFeedbackPushEnabled)
        }
    }

    /**
     * UserRepoModelMapper.mapNetToRepo calls this for the pushSetting of a network user.
     */
    override fun mapNetToRepo(netModel: PushSettingNetModel): PushSettingRepoModel {
        return with(netModel) {
            PushSettingRepoModel(
                    isEnabled = isEnabled,
                    isOrderAcceptPushEnabled = isOrderAcceptPushEnabled,
                    isOrderConfirmPushEnabled = isOrderConfirmPushEnabled,
                    isAppointmentPushEnabled = isAppointmentPushEnabled,
                    isFeedbackPushEnabled = isFeedbackPushEnabled)
        }
    }

    /**
     * UserRepoModelMapper.mapRepoToNet calls this when it builds a UserNetModel.
     */
    override fun mapRepoToNet(repoModel: PushSettingRepoModel): PushSettingNetModel {
        return with(repoModel) {
            PushSettingNetModel(
                    isEnabled = isEnabled,
                    isOrderAcceptPushEnabled = isOrderAcceptPushEnabled,
                    isOrderConfirmPushEnabled = isOrderConfirmPushEnabled,
                    isAppointmentPushEnabled = isAppointmentPushEnabled,
                    isFeedbackPushEnabled = isFeedbackPushEnabled)
        }
    }

    /**
     * Goes from network to database directly, with no repository model in between.
     * UserRepoModelMapper.mapNetToDb calls it.
     */
    override fun mapNetToDb(netModel: PushSettingNetModel): PushSettingDbModel {
        return with(netModel) {
            PushSettingDbModel(
                    isEnabled = isEnabled,
                    isOrderAcceptPushEnabled = isOrderAcceptPushEnabled,
                    isOrderConfirmPushEnabled = isOrderConfirmPushEnabled,
                    isAppointmentPushEnabled = isAppointmentPushEnabled,
                    isFeedbackPushEnabled = isFeedbackPushEnabled)
        }
    }

    /**
     * UserRepoModelMapper.mapDbToNet calls this, the reverse of mapNetToDb.
     */
    override fun mapDbToNet(dbModel: PushSettingDbModel): PushSettingNetModel {
        return with(dbModel) {
            PushSettingNetModel(
                    isEnabled = isEnabled,
                    isOrderAcceptPushEnabled = isOrderAcceptPushEnabled,
                    isOrderConfirmPushEnabled = isOrderConfirmPushEnabled,
                    isAppointmentPushEnabled = isAppointmentPushEnabled,
                    isFeedbackPushEnabled = isFeedbackPushEnabled)
        }
    }
}
