/*
 * Holds the state of a laboratory detail screen and gives its affiliate, feedback and info
 * sections the same laboratory-and-city pair. The laboratory, city and optional appointment are
 * property delegates bound to fixed keys. After restoreState, the pair built from them is passed
 * into one private LiveData, and all three section properties point to that same object.
 * Notification handling is delegated entirely to the injected FcmNotificationHandlerDelegate.
 */
package io.devlight.laboratory.detail

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.laboratory.affiliate.list.LaboratoryAffiliateViewModelInterface
import io.devlight.laboratory.detail.info.LaboratoryInfoViewModelInterface
import io.devlight.laboratory.feedback.list.LaboratoryFeedbackListViewModelInterface
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel

class LaboratoryDetailViewModel(
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryDetailLaunchRequest>(connectivityLiveData),
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate,
    LaboratoryAffiliateViewModelInterface<LaboratoryDetailLaunchRequest>,
    LaboratoryFeedbackListViewModelInterface<LaboratoryDetailLaunchRequest>,
    LaboratoryInfoViewModelInterface<LaboratoryDetailLaunchRequest> {

    /**
     * The custom key names where this value is kept, so changing it cuts off previously saved
     * state; defaultValue supplies an empty LaboratoryModel.
     */
    val laboratoryModel by instanceState(
        defaultValue = LaboratoryModel(),
        customKey = "EXTRA_KEY_LABORATORY_DETAIL"
    )

    /**
     * Declared as LiveData but built as MutableLiveData; the three section properties below are
     * this same instance, so one update reaches every section.
     */
    private val laboratoryCityPairLiveData: LiveData<Pair<LaboratoryModel, CityModel>> = MutableLiveData()
    override val laboratoryAffiliateCityPairLiveData: LiveData<Pair<LaboratoryModel, CityModel>> = laboratoryCityPairLiveData
    override val laboratoryFeedbackCityPairLiveData: LiveData<Pair<LaboratoryModel, CityModel>> = laboratoryCityPairLiveData
    override val appointmentModel: LaboratoryAppointmentModel? by instanceStateNullable(
        customKey = "EXTRA_KEY_LABORATORY_DETAIL_APPOINTMENT"
    )
    override val cityModel: CityModel by instanceState(
        defaultValue = CityModel(),
        customKey = "EXTRA_KEY_LABORATORY_DETAIL_CITY"
    )
    override val laboratoryInfoCityPairLiveData: LiveData<Pair<LaboratoryModel, CityModel>> = laboratoryCityPairLiveData

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Runs after super.restoreState so that laboratoryModel and cityModel are read only once
        // the base class has handled savedInstanceState.
        laboratoryCityPairLiveData.value(laboratoryModel to cityModel)
    }
}
