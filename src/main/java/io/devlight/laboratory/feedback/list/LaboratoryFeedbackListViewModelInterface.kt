/*
 * Declares the contract for a view model that drives a laboratory feedback list, exposing an
 * observable laboratory-and-city pair plus a nullable appointment and city.
 */
package io.devlight.laboratory.feedback.list

import androidx.lifecycle.LiveData
import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel

interface LaboratoryFeedbackListViewModelInterface <Request : LaunchRequest> :
        BaseViewModelInterface<Request>{

    /**
     * Observers get the laboratory and its city together as one value, so the two cannot arrive
     * out of step.
     */
    val laboratoryFeedbackCityPairLiveData : LiveData<Pair<LaboratoryModel, CityModel>>

    /**
     * Null when no appointment is attached.
     */
    val appointmentModel : LaboratoryAppointmentModel?

    val cityModel : CityModel?
}
