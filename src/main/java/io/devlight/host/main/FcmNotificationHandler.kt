/*
 * Routes a received push-notification model to the matching screen of MainHostFragment and reports
 * a Boolean back to the caller. handle switches on the model's type and casts the model to that
 * type's subclass to read its ids. It then hands navigation and data loading to the fragment.
 * Every branch except the online-slot one and the fallback first calls clearToHost, so the
 * destination opens on a cleared host. The fragment's activity is read at each use, and a null
 * activity skips the opening step without an error.
 */
package io.devlight.host.main

import io.devlight.model.dictionary.city.CityType
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorCatalogSearchFilterModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackCreateModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackEditModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackPreviewModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryCatalogSearchFilterModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryFeedbackCreateModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentCartPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentCatalogModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentDetailPageModel

/**
 * Holds no state besides the fragment, which every branch uses for navigation, city lookup and
 * access to the activity.
 */
internal class FcmNotificationHandler(private val fragment: MainHostFragment) {

    /**
     * A null model gives a null type, which falls to the else branch and returns false. Each
     * branch casts to the subclass for its type, so a model whose type and class disagree throws
     * ClassCastException.
     */
    suspend fun handle(model: FcmNotificationModel?): Boolean {
        return when (model?.type) {
            FcmNotificationType.DOCTOR_PAGE -> {
                fragment.clearToHost()
                val doctorId = (model as FcmNotificationDoctorPageModel).doctorId
                fragment.getDoctorDetailsAndOpen(doctorId)
                true
            }
            FcmNotificationType.TELEMED_SLOT_ONLINE -> {
                // Skips clearToHost, and returns true even when the activity is null and nothing
                // is opened.
                fragment.activity?.let { fragment.openConsultationList(it, isOnline = true) }
                true
            }
            FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP -> {
                fragment.clearToHost()
                fragment.activity?.let { fragment.openDoctorCatalog(it) }
                false
            }
            FcmNotificationType.DOCTOR_SEARCH_FILTER -> {
                fragment.clearToHost()
                val filter = model as FcmNotificationDoctorCatalogSearchFilterModel
                fragment.activity?.let { fragment.openDoctorCatalog(it) }
                false
            }
            FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> {
                fragment.clearToHost()
                val doctorId = (model as FcmNotificationDoctorFeedbackPreviewModel).doctorId
                // Returns the negation of the fragment's result, so a false from
                // getDoctorDetailsAndOpen yields true. The create and edit branches below follow
                // the same rule.
                !fragment.getDoctorDetailsAndOpen(doctorId)
            }
            FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> {
                fragment.clearToHost()
                val doctorId = (model as FcmNotificationDoctorFeedbackCreateModel).doctorId
                !fragment.getDoctorDetailsAndOpen(doctorId)
            }
            FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> {
                fragment.clearToHost()
                val doctorId = (model as FcmNotificationDoctorFeedbackEditModel).doctorId
                !fragment.getDoctorDetailsAndOpen(doctorId)
            }
            FcmNotificationType.LABORATORY_PAGE -> {
                fragment.clearToHost()
                val laboratoryModel = model as FcmNotificationLaboratoryPageModel
                // Falls back to the currently selected city, then to city 1
                val cityId = laboratoryModel.cityId
                    ?: fragment.cityControllerInterface.cityLiveData.value?.id
                    ?: 1L
                // The open result is ignored, so this branch returns true whatever happens. For
                // example, a null cityId with selected city 5 loads the laboratory with city 5.
                fragment.getLaboratoryDetailsAndOpen(cityId, laboratoryModel.laboratoryId)
                true
            }
            FcmNotificationType.LABORATORY_FEEDBACK_CREATE -> {
                fragment.clearToHost()
                val feedbackModel = (model as FcmNotificationLaboratoryFeedbackCreateModel)
                // Unlike the laboratory page branch, cityId is passed on as received, with no
                // fallback.
                !fragment.getLaboratoryDetailsAndOpen(feedbackModel.cityId, feedbackModel.laboratoryId)
            }
            FcmNotificationType.LABORATORY_SEARCH_FILTER -> {
                fragment.clearToHost()
                val filter = model as FcmNotificationLaboratoryCatalogSearchFilterModel
                val city = fragment.getCity(filter.cityId, CityType.LABORATORY)
                fragment.activity?.let { fragment.openLaboratories(it, city) }
                // True only when getCity found no city. openLaboratories is still called in that
                // case, with the null city.
                city == null
            }
            FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS -> {
                fragment.clearToHost()
                val medicament = (model as FcmNotificationPharmacyMedicamentDetailPageModel)
                !fragment.getPharmacyMedicamentDetailsAndOpen(medicament.drugId, medicament.cityId)
            }
            FcmNotificationType.PHARMACY_MEDICAMENT_CART -> {
                fragment.clearToHost()
                val cartModel = (model as FcmNotificationPharmacyMedicamentCartPageModel)
                !fragment.getMedicamentCartAndOpen(cartModel.cartId, cartModel.cityId)
            }
            FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG -> {
                fragment.clearToHost()
                val catalogModel = model as FcmNotificationPharmacyMedicamentCatalogModel
                // Falls back to the currently selected city, then to city 1
                val cityId = catalogModel.cityId
                    ?: fragment.cityControllerInterface.cityLiveData.value?.id
                    ?: 1L
                val city = fragment.getCity(cityId, CityType.PHARMACY)
                // A missing activity or an unresolved city ends the branch early with true and
                // opens nothing. False is returned only after openMedicaments runs.
                val activity = fragment.activity ?: return true
                city ?: return true
                fragment.openMedicaments(activity, city)
                false
            }
            else -> return false
        }
    }
}
