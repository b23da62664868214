/*
 * Rebuilds the main tab's fragment stack so the doctor detail screen sits on top: the stack is
 * cleared to the host, then consultation, consultation list and doctor detail are opened in that
 * order.
 */
package io.devlight.main

import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.navigation.MainTabFragmentStackNavigable
import java.util.Date

/**
 * Открывает детали врача консультации поверх списка консультаций.
 */
internal class ConsultationDetailNavigation(
        private val activity: MainActivity,
        private val doctorDetail: DoctorSlotModel
) : (MainTabFragmentStackNavigable) -> Unit {
    override fun invoke(navigation: MainTabFragmentStackNavigable) {
        navigation.clearStackToHost()
        navigation.openConsultation(activity)

        navigation.openConsultationList(
                activity,
                isOnline = activity.viewModel.getIsOnline()
        )
        // Doctor detail is opened with the doctor's own city and the current time.
        activity.doctorNavigable.openConsultationDoctorDetail(
                activity,
                doctorDetail,
                doctorDetail.doctor.cityId,
                Date(),
                false
        )
    }
}
