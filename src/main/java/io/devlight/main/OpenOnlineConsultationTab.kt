/*
 * Main-tab callback for ONLINE_CONSULTATION Firebase links. It clears the stack to its host and
 * opens appointment, then consultation. Next it opens the audio, chat or video screen chosen by
 * the link's consultation type. The steps match OpenDeepLinkConsultationTab, but this class reads
 * FirebaseDeepLinkInfo and its own consultation type enum.
 */
package io.devlight.main

import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkOnlineConsultationType
import io.devlight.navigation.MainTabFragmentStackNavigable

internal class OpenOnlineConsultationTab(
    private val _activity: MainActivity,
    private val _info: FirebaseDeepLinkInfo
) : (MainTabFragmentStackNavigable) -> Unit {

    override fun invoke(openMainTab: MainTabFragmentStackNavigable) {
        with(openMainTab) {
            clearStackToHost()
            openAppointment(_activity)
            openConsultation(_activity)

            // Only AUDIO uses the specialties string. A null type leaves the user on the
            // consultation screen.
            when (_info.onlineConsultationType) {
                FirebaseDeepLinkOnlineConsultationType.AUDIO ->
                    openAudioConsultation(_activity, _info.specialtiesString)
                FirebaseDeepLinkOnlineConsultationType.CHAT ->
                    openChatConsultation(_activity)
                FirebaseDeepLinkOnlineConsultationType.VIDEO ->
                    openVideoConsultation(_activity)
                null -> Unit
            }
        }
    }
}
