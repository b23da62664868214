/*
 * Converts push notification settings between the app model and the repository model. It copies
 * the master isEnabled flag and the four per-kind flags, for order accept, order confirm,
 * appointment and feedback, unchanged. UserModelMapper calls it for each user's nested
 * pushSetting, so any flag added here must be added to both directions.
 */
package io.devlight.core.platform.mapper

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.user.PushSettingRepoModel
import io.devlight.model.PushSettingModel

class PushSettingModelMapper : BaseMapper<PushSettingRepoModel, PushSettingModel>() {

    override fun mapTo(model: PushSettingModel): PushSettingRepoModel {
        return PushSettingRepoModel(
            isEnabled = model.isEnabled,
            isOrderAcceptPushEnabled = model.isOrderAcceptPushEnabled,
            isOrderConfirmPushEnabled = model.isOrderConfirmPushEnabled,
            isAppointmentPushEnabled = model.isAppointmentPushEnabled,
            isFeedbackPushEnabled = model.isFeedbackPushEnabled
        )
    }

    override fun mapFrom(model: PushSettingRepoModel): PushSettingModel {
        return PushSettingModel(
            isEnabled = model.isEnabled,
            isOrderAcceptPushEnabled = model.isOrderAcceptPushEnabled,
            isOrderConfirmPushEnabled = model.isOrderConfirmPushEnabled,
            isAppointmentPushEnabled = model.isAppointmentPushEnabled,
            isFeedbackPushEnabled = model.isFeedbackPushEnabled
        )
    }
}
