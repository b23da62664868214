/*
 * Main-tab callback that rebuilds a consultation path from a DeepLinkInfoModel. It clears the
 * stack to its host, then opens appointment and consultation in that order. After that it opens
 * the audio, chat or video consultation screen that matches the model's consultation type.
 */
package io.devlight.main

import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkOnlineConsultationType
import io.devlight.navigation.MainTabFragmentStackNavigable

internal class OpenDeepLinkConsultationTab(
    private val _activity: MainActivity,
    private val _model: DeepLinkInfoModel
) : (MainTabFragmentStackNavigable) -> Unit {

    override fun invoke(openMainTab: MainTabFragmentStackNavigable) {
        with(openMainTab) {
            clearStackToHost()
            openAppointment(_activity)
            openConsultation(_activity)

            // Only AUDIO uses the specialties string. A null type stops at the consultation
            // screen.
            when (_model.onlineConsultationType) {
                DeepLinkOnlineConsultationType.AUDIO ->
                    openAudioConsultation(_activity, _model.specialtiesString)
                DeepLinkOnlineConsultationType.CHAT ->
                    openChatConsultation(_activity)
                DeepLinkOnlineConsultationType.VIDEO ->
                    openVideoConsultation(_activity)
                null -> Unit
            }
        }
    }
}
