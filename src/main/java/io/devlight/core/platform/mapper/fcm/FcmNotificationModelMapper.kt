/*
 * Converts push notifications between two shapes: one flat repository record, and a family of
 * typed domain models with one class per notification type. In the flat record, the type is a
 * string key and the per-type fields are optional. mapTo switches on the domain model's type,
 * casts the model to that type's class, and copies the common fields plus that class's own fields
 * into the flat record. mapFrom turns the key back into a type and rebuilds the matching class,
 * but only when the fields that class needs are non-null; otherwise it returns a main-page model
 * with just the common fields. The class holds no fields, so calls share no state and one instance
 * can serve any number of conversions.
 */
package io.devlight.core.platform.mapper.fcm

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.fcm.FcmNotificationRepoModel
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationDeclineModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationDoctorOnlineModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationFinishedModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationFinishedRequestModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationNewModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationSlotChangedModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationSlotNewModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationSlotOnlineModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorAppointmentsModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorCatalogClinicOnMapModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorCatalogSearchFilterModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackCreateModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackEditModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackPreviewModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryAppointmentModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryCatalogSearchFilterModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryFeedbackCreateModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryFeedbackEditModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationMainPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationOnlineConsultationModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyAppointmentModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentCartPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentCatalogModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentDetailPageModel

/**
 * Neither when expression has an else branch, so the compiler requires a branch for every
 * FcmNotificationType value in both mapTo and mapFrom. A new notification type therefore has to be
 * handled in both methods before the code builds.
 */
class FcmNotificationModelMapper : BaseMapper<FcmNotificationRepoModel, FcmNotificationModel>() {

    /**
     * Every branch writes the same seven leading values: id, the type's key string, title, message
     * and the three utm fields. The cast inside a branch must match the model's runtime class. A
     * model whose type names a class it is not an instance of fails with ClassCastException. Repo
     * parameters not passed in a branch take the repo constructor's defaults, and mapFrom treats
     * any gating field that is null as absent.
     */
    override fun mapTo(model: FcmNotificationModel): FcmNotificationRepoModel = when (model.type) {
        // The main screen carries nothing beyond the common fields, so this branch needs no cast.
        FcmNotificationType.MAIN_SCREEN -> FcmNotificationRepoModel(
            model.id,
            model.type.key,
            model.title,
            model.message,
            model.utmSource,
            model.utmMedium,
            model.utmCampaign
        )
        // Doctor appointments has only the common fields, and mapFrom rebuilds it with no required
        // field, so it never falls back.
        FcmNotificationType.DOCTOR_APPOINTMENTS -> FcmNotificationRepoModel(
            model.id,
            model.type.key,
            model.title,
            model.message,
            model.utmSource,
            model.utmMedium,
            model.utmCampaign
        )
        // From the eighth argument on, this branch and the doctor feedback branches pass values by
        // position. They depend on the repo constructor's parameter order; the later branches use
        // names instead. Both `model` and `it` refer to the same object here: `it` is the cast
        // view exposing doctorId.
        FcmNotificationType.DOCTOR_PAGE -> (model as FcmNotificationDoctorPageModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                it.doctorId
            )
        }
        // clinicId is passed by name, skipping the positional parameters before it. mapFrom needs
        // clinicId non-null to rebuild this type.
        FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP -> (model as FcmNotificationDoctorCatalogClinicOnMapModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                clinicId = it.clinicId
            )
        }
        // Writes doctorId, clinicId and feedbackId by position. mapFrom requires all three to be
        // non-null; if any one is null, the record comes back as a main-page model.
        FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> (model as FcmNotificationDoctorFeedbackPreviewModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                it.doctorId,
                it.clinicId,
                it.feedbackId
            )
        }
        // Writes doctorId and clinicId. On the way back only doctorId is required, and clinicId is
        // handed over even when null.
        FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> (model as FcmNotificationDoctorFeedbackCreateModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                it.doctorId,
                it.clinicId
            )
        }
        // Writes the same three ids as the preview branch, and mapFrom applies the same all-three
        // requirement.
        FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> (model as FcmNotificationDoctorFeedbackEditModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                it.doctorId,
                it.clinicId,
                it.feedbackId
            )
        }
        // Copies every filter field by name. mapFrom rebuilds this type only when cityId is
        // non-null; the other filter values pass through even if null.
        FcmNotificationType.DOCTOR_SEARCH_FILTER -> (model as FcmNotificationDoctorCatalogSearchFilterModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                date = it.date,
                cityId = it.cityId,
                isMapMode = it.isMapMode,
                isChildDoctor = it.isChildDoctor,
                isHomeVisitingDoctor = it.isHomeVisitingDoctor,
                specialtyIds = it.specialtyIds,
                clinicIds = it.clinicIds
            )
        }
        // mapFrom needs laboratoryId to rebuild the laboratory page, while cityId is optional
        // there.
        FcmNotificationType.LABORATORY_PAGE -> (model as FcmNotificationLaboratoryPageModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                cityId = it.cityId,
                laboratoryId = it.laboratoryId
            )
        }
        // Laboratory appointments has only the common fields; mapFrom rebuilds it unconditionally.
        FcmNotificationType.LABORATORY_APPOINTMENTS -> FcmNotificationRepoModel(
            model.id,
            model.type.key,
            model.title,
            model.message,
            model.utmSource,
            model.utmMedium,
            model.utmCampaign
        )
        // Stores cityId and laboratoryId, and mapFrom needs both of them non-null.
        FcmNotificationType.LABORATORY_FEEDBACK_CREATE -> (model as FcmNotificationLaboratoryFeedbackCreateModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                cityId = it.cityId,
                laboratoryId = it.laboratoryId
            )
        }
        // The edit variant stores feedbackId and laboratoryId rather than cityId. mapFrom gates on
        // those same two fields.
        FcmNotificationType.LABORATORY_FEEDBACK_EDIT -> (model as FcmNotificationLaboratoryFeedbackEditModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                feedbackId = it.feedbackId,
                laboratoryId = it.laboratoryId
            )
        }
        // cityId is required when mapping back. isMapMode and laboratoryIds are passed through as
        // they are.
        FcmNotificationType.LABORATORY_SEARCH_FILTER -> (model as FcmNotificationLaboratoryCatalogSearchFilterModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                cityId = it.cityId,
                isMapMode = it.isMapMode,
                laboratoryIds = it.laboratoryIds
            )
        }
        // The consultation type is stored as its key string. `?.key` keeps a null type null
        // instead of throwing, and mapFrom turns the key back into a type with
        // OnlineConsultationType.get.
        FcmNotificationType.ONLINE_CONSULTATION -> (model as FcmNotificationOnlineConsultationModel).let {
            FcmNotificationRepoModel(
                model.id,
                model.type.key,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                onlineConsultationType = it.onlineConsultationType?.key,
                specialties = it.specialties
            )
        }
        // Sort type and sort order are stored as key strings, with null staying null. Price
        // bounds, availability and category ids are copied unchanged.
        FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG -> (model as FcmNotificationPharmacyMedicamentCatalogModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                categoryIds = it.categoryIds,
                isAvailable = it.isAvailable,
                priceFrom = it.priceFrom,
                priceTo = it.priceTo,
                sortType = it.sortType?.key,
                sortOrder = it.sortOrder?.key
            )
        }
        // Pharmacy appointments has only the common fields, and mapFrom rebuilds it without any
        // gate.
        FcmNotificationType.PHARMACY_MEDICAMENT_APPOINTMENTS -> FcmNotificationRepoModel(
            model.id,
            model.type.key,
            model.title,
            model.message,
            model.utmSource,
            model.utmMedium,
            model.utmCampaign
        )
        // Stores cityId and cartId. When mapping back, only cartId decides whether the cart page
        // is rebuilt.
        FcmNotificationType.PHARMACY_MEDICAMENT_CART -> (model as FcmNotificationPharmacyMedicamentCartPageModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                cityId = it.cityId,
                cartId = it.cartId
            )
        }
        // Stores cityId and drugId. When mapping back, only drugId decides whether the detail page
        // is rebuilt.
        FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS -> (model as FcmNotificationPharmacyMedicamentDetailPageModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                cityId = it.cityId,
                drugId = it.drugId
            )
        }
        // Copies the slot, order, sent time, engine, url and both chat ids by name. mapFrom needs
        // slotId, orderId and sentTime; url and the chat ids may come back null.
        FcmNotificationType.TELEMED_ORDER_ACCEPTED -> (model as FcmNotificationConsultationPageModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                slotId = it.slotId,
                orderId = it.orderId,
                sentTime = it.sentTime,
                engineId = it.engineId,
                url = it.url,
                doc_chat_id = it.doc_chat_id,
                pat_chat_id = it.pat_chat_id
            )
        }

        // A declined order keeps only slotId and orderId, and mapFrom requires both.
        FcmNotificationType.TELEMED_ORDER_DECLINE -> (model as FcmNotificationConsultationDeclineModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                slotId = it.slotId,
                orderId = it.orderId
            )
        }

        // A new order also carries successful and waitingTimeEnd. mapFrom needs all four values
        // (slotId, orderId, waitingTimeEnd and successful) to rebuild it.
        FcmNotificationType.TELEMED_ORDER_NEW -> (model as FcmNotificationConsultationNewModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                slotId = it.slotId,
                orderId = it.orderId,
                successful = it.successful,
                waitingTimeEnd = it.waitingTimeEnd
            )
        }

        // Finished and cancelled orders share one model class and one record layout. The key
        // written is taken from the model's own type, so the record still says which of the two it
        // was. The domain field canCreateReview is stored under the repo name canReview.
        FcmNotificationType.TELEMED_ORDER_FINISHED,
        FcmNotificationType.TELEMED_ORDER_CANCEL -> (model as FcmNotificationConsultationFinishedModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                slotId = it.slotId,
                orderId = it.orderId,
                canReview = it.canCreateReview
            )
        }

        // A finish request stores only slotId and orderId; mapFrom requires both.
        FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST -> (model as FcmNotificationConsultationFinishedRequestModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                slotId = it.slotId,
                orderId = it.orderId
            )
        }

        // The domain doctorId is widened with toLong because the repo's doctorId parameter is a
        // Long. Int to Long loses nothing, and mapFrom narrows the value back with toInt.
        FcmNotificationType.TELEMED_SLOT_CHANGED -> (model as FcmNotificationConsultationSlotChangedModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                doctorId = it.doctorId.toLong()
            )
        }

        // Uses the same doctorId widening as the slot-changed branch; the doctor id is the only
        // extra field.
        FcmNotificationType.TELEMED_SLOT_NEW -> (model as FcmNotificationConsultationSlotNewModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                doctorId = it.doctorId.toLong()
            )
        }

        // A slot coming online keeps only slotId, which mapFrom then requires.
        FcmNotificationType.TELEMED_SLOT_ONLINE -> (model as FcmNotificationConsultationSlotOnlineModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                slotId = it.slotId
            )
        }

        // Stores doctorId widened to Long, plus doctorName, pushId and languageId. mapFrom needs
        // all four to be non-null.
        FcmNotificationType.TELEMED_DOCTOR_ONLINE -> (model as FcmNotificationConsultationDoctorOnlineModel).let {
            FcmNotificationRepoModel(
                id = model.id,
                type = model.type.key,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                doctorId = it.doctorId.toLong(),
                doctorName = it.doctorName,
                pushId = it.pushId,
                languageId = it.languageId
            )
        }
    }

    /**
     * Every gated branch ends in the same fallback: when a field its class needs is null, it
     * returns an FcmNotificationMainPageModel built from the six common fields. A record with a
     * recognised key but incomplete data therefore still yields a model. The four types with only
     * common fields, plus ONLINE_CONSULTATION and PHARMACY_MEDICAMENT_CATALOG, have no gate and
     * never fall back.
     */
    override fun mapFrom(model: FcmNotificationRepoModel): FcmNotificationModel {
        // The stored key string is turned into a type by FcmNotificationType.get, and the result
        // is switched on directly. With no null branch, get's result type here is non-null.
        return when (FcmNotificationType.get(model.type)) {
            // The main page model needs nothing beyond the common fields. It is also the class
            // every gated branch below falls back to.
            FcmNotificationType.MAIN_SCREEN -> FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            FcmNotificationType.DOCTOR_APPOINTMENTS -> FcmNotificationDoctorAppointmentsModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // This branch shows the pattern used throughout: `x?.let { Typed(...) } ?:
            // MainPage(...)`. With doctorId = 42, the doctor page model is built with 42. With
            // doctorId = null, the let is skipped and the elvis returns the main page model.
            FcmNotificationType.DOCTOR_PAGE -> model.doctorId?.let {
                FcmNotificationDoctorPageModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign,
                    it
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Needs clinicId; if clinicId is null, the record degrades to the main page.
            FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP -> model.clinicId?.let {
                FcmNotificationDoctorCatalogClinicOnMapModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign,
                    it
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Three nested lets, each with its own fallback. For example, doctorId 1, clinicId 2
            // and feedbackId null reach the innermost elvis. The result is a main page model even
            // though the first two ids were present.
            FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> model.doctorId?.let { doctorId ->
                model.clinicId?.let { clinicId ->
                    model.feedbackId?.let { feedbackId ->
                        FcmNotificationDoctorFeedbackPreviewModel(
                            model.id,
                            model.title,
                            model.message,
                            model.utmSource,
                            model.utmMedium,
                            model.utmCampaign,
                            doctorId,
                            clinicId,
                            feedbackId
                        )
                    } ?: FcmNotificationMainPageModel(
                        model.id,
                        model.title,
                        model.message,
                        model.utmSource,
                        model.utmMedium,
                        model.utmCampaign
                    )
                } ?: FcmNotificationMainPageModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Only doctorId gates this type. clinicId is passed to the constructor as is, null
            // included.
            FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> model.doctorId?.let {
                FcmNotificationDoctorFeedbackCreateModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign,
                    it,
                    model.clinicId
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Applies the same three-level check as the preview branch, building the edit model
            // instead.
            FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> model.doctorId?.let { doctorId ->
                model.clinicId?.let { clinicId ->
                    model.feedbackId?.let { feedbackId ->
                        FcmNotificationDoctorFeedbackEditModel(
                            model.id,
                            model.title,
                            model.message,
                            model.utmSource,
                            model.utmMedium,
                            model.utmCampaign,
                            doctorId,
                            clinicId,
                            feedbackId
                        )
                    } ?: FcmNotificationMainPageModel(
                        model.id,
                        model.title,
                        model.message,
                        model.utmSource,
                        model.utmMedium,
                        model.utmCampaign
                    )
                } ?: FcmNotificationMainPageModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // cityId is the only gate. Date, map mode, the two id lists and the two doctor flags
            // pass through even when null. They go by position, so they rely on the constructor's
            // parameter order.
            FcmNotificationType.DOCTOR_SEARCH_FILTER -> model.cityId?.let {
                FcmNotificationDoctorCatalogSearchFilterModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign,
                    model.date,
                    it,
                    model.isMapMode,
                    model.specialtyIds,
                    model.clinicIds,
                    model.isChildDoctor,
                    model.isHomeVisitingDoctor
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Needs laboratoryId; cityId goes through nullable.
            FcmNotificationType.LABORATORY_PAGE -> model.laboratoryId?.let { labId ->
                FcmNotificationLaboratoryPageModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign,
                    model.cityId,
                    labId
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Laboratory appointments has no required field and is always rebuilt.
            FcmNotificationType.LABORATORY_APPOINTMENTS -> FcmNotificationLaboratoryAppointmentModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Two nested lets share one elvis. If laboratoryId is null, the inner let returns
            // null, which makes the outer let return null too. So the single fallback covers both
            // a missing cityId and a missing laboratoryId.
            FcmNotificationType.LABORATORY_FEEDBACK_CREATE -> model.cityId?.let {
                model.laboratoryId?.let { labId ->
                    FcmNotificationLaboratoryFeedbackCreateModel(
                        model.id,
                        model.title,
                        model.message,
                        model.utmSource,
                        model.utmMedium,
                        model.utmCampaign,
                        it,
                        labId
                    )
                }
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Uses the same shared-fallback shape, gated on feedbackId and then laboratoryId.
            FcmNotificationType.LABORATORY_FEEDBACK_EDIT -> model.feedbackId?.let {
                model.laboratoryId?.let { labId ->
                    FcmNotificationLaboratoryFeedbackEditModel(
                        model.id,
                        model.title,
                        model.message,
                        model.utmSource,
                        model.utmMedium,
                        model.utmCampaign,
                        it,
                        labId
                    )
                }
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // cityId gates the laboratory filter; isMapMode and laboratoryIds pass through as
            // stored.
            FcmNotificationType.LABORATORY_SEARCH_FILTER -> model.cityId?.let {
                FcmNotificationLaboratoryCatalogSearchFilterModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign,
                    it,
                    model.isMapMode,
                    model.laboratoryIds
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Always builds the consultation model. A null stored type stays null, and a non-null
            // key is converted back with OnlineConsultationType.get.
            FcmNotificationType.ONLINE_CONSULTATION -> FcmNotificationOnlineConsultationModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign,
                model.onlineConsultationType?.let { onlineType ->
                    FcmNotificationOnlineConsultationModel.OnlineConsultationType.get(
                        onlineType
                    )
                },
                model.specialties
            )
            // Always builds the catalog model. A null isAvailable in the record becomes false, so
            // records without the flag read as not available. Prices and category ids pass through
            // as stored.
            FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG -> FcmNotificationPharmacyMedicamentCatalogModel(
                id = model.id,
                title = model.title,
                message = model.message,
                utmSource = model.utmSource,
                utmMedium = model.utmMedium,
                utmCampaign = model.utmCampaign,
                categoryIds = model.categoryIds,
                isAvailable = model.isAvailable ?: false,
                priceFrom = model.priceFrom,
                priceTo = model.priceTo,
                sortType = model.sortType?.let {
                    // Converts the stored sort type key back into a sort type; sortOrder below
                    // uses SortOrder.get the same way.
                    FcmNotificationPharmacyMedicamentCatalogModel.SortType.get(it)
                },
                sortOrder = model.sortOrder?.let {
                    FcmNotificationPharmacyMedicamentCatalogModel.SortOrder.get(it)
                }
            )
            // Pharmacy appointments has no required field and is always rebuilt.
            FcmNotificationType.PHARMACY_MEDICAMENT_APPOINTMENTS -> FcmNotificationPharmacyAppointmentModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // cartId gates the cart page; cityId is optional and may be null.
            FcmNotificationType.PHARMACY_MEDICAMENT_CART -> model.cartId?.let {
                FcmNotificationPharmacyMedicamentCartPageModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign,
                    it,
                    model.cityId
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // drugId gates the detail page; cityId is optional and may be null.
            FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS -> model.drugId?.let {
                FcmNotificationPharmacyMedicamentDetailPageModel(
                    model.id,
                    model.title,
                    model.message,
                    model.utmSource,
                    model.utmMedium,
                    model.utmCampaign,
                    it,
                    model.cityId
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
            // Three gates share one fallback, as in the laboratory branches: slotId, orderId and
            // sentTime must all be non-null. engineId becomes 0 when absent, so the built model
            // always has an engine id.
            FcmNotificationType.TELEMED_ORDER_ACCEPTED -> model.slotId?.let { slotId ->
                model.orderId?.let { orderId ->
                    model.sentTime?.let { sentTime ->
                        FcmNotificationConsultationPageModel(
                            id = model.id,
                            title = model.title,
                            message = model.message,
                            utmSource = model.utmSource,
                            utmMedium = model.utmMedium,
                            utmCampaign = model.utmCampaign,
                            slotId = slotId,
                            orderId = orderId,
                            sentTime = sentTime,
                            engineId = model.engineId ?: 0,
                            url = model.url,
                            doc_chat_id = model.doc_chat_id,
                            pat_chat_id = model.pat_chat_id
                        )
                    }
                }
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )

            // slotId and orderId are both required; a missing one makes the inner or outer let
            // yield null and triggers the fallback.
            FcmNotificationType.TELEMED_ORDER_DECLINE -> model.slotId?.let { slotId ->
                model.orderId?.let { orderId ->
                    FcmNotificationConsultationDeclineModel(
                        id = model.id,
                        title = model.title,
                        message = model.message,
                        utmSource = model.utmSource,
                        utmMedium = model.utmMedium,
                        utmCampaign = model.utmCampaign,
                        slotId = slotId,
                        orderId = orderId
                    )
                }
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )

            // Four nested gates share one fallback. For instance, a record with slotId, orderId
            // and waitingTimeEnd set but successful = null still becomes a main page model.
            FcmNotificationType.TELEMED_ORDER_NEW -> model.slotId?.let { slotId ->
                model.orderId?.let { orderId ->
                    model.waitingTimeEnd?.let { waitingTimeEnd ->
                        model.successful?.let { successful ->
                            FcmNotificationConsultationNewModel(
                                id = model.id,
                                title = model.title,
                                message = model.message,
                                utmSource = model.utmSource,
                                utmMedium = model.utmMedium,
                                utmCampaign = model.utmCampaign,
                                slotId = slotId,
                                orderId = orderId,
                                waitingTimeEnd = waitingTimeEnd,
                                successful = successful
                            )
                        }
                    }
                }
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )

            // Both keys build the finished model under the same slotId and orderId gates. A null
            // canReview becomes false.
            FcmNotificationType.TELEMED_ORDER_FINISHED,
            FcmNotificationType.TELEMED_ORDER_CANCEL -> model.slotId?.let { slotId ->
                model.orderId?.let { orderId ->
                    FcmNotificationConsultationFinishedModel(
                        id = model.id,
                        title = model.title,
                        message = model.message,
                        utmSource = model.utmSource,
                        utmMedium = model.utmMedium,
                        utmCampaign = model.utmCampaign,
                        slotId = slotId,
                        orderId = orderId,
                        canCreateReview = model.canReview ?: false
                    )
                }
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )

            // The finish request requires slotId and orderId, sharing one fallback.
            FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST -> model.slotId?.let { slotId ->
                model.orderId?.let { orderId ->
                    FcmNotificationConsultationFinishedRequestModel(
                        id = model.id,
                        title = model.title,
                        message = model.message,
                        utmSource = model.utmSource,
                        utmMedium = model.utmMedium,
                        utmCampaign = model.utmCampaign,
                        slotId = slotId,
                        orderId = orderId
                    )
                }
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )

            // toInt keeps only the low 32 bits of the Long. 42L becomes 42, but 5_000_000_000L
            // would become 705032704, so ids beyond the Int range do not survive this step
            // unchanged.
            FcmNotificationType.TELEMED_SLOT_CHANGED -> model.doctorId?.let { doctorId ->
                FcmNotificationConsultationSlotChangedModel(
                    id = model.id,
                    title = model.title,
                    message = model.message,
                    utmSource = model.utmSource,
                    utmMedium = model.utmMedium,
                    utmCampaign = model.utmCampaign,
                    doctorId = doctorId.toInt()
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )

            // Gates on doctorId and narrows it to Int, the same way as the slot-changed branch.
            FcmNotificationType.TELEMED_SLOT_NEW -> model.doctorId?.let { doctorId ->
                FcmNotificationConsultationSlotNewModel(
                    id = model.id,
                    title = model.title,
                    message = model.message,
                    utmSource = model.utmSource,
                    utmMedium = model.utmMedium,
                    utmCampaign = model.utmCampaign,
                    doctorId = doctorId.toInt()
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )

            // The slot-online model requires only slotId.
            FcmNotificationType.TELEMED_SLOT_ONLINE -> model.slotId?.let { slotId ->
                FcmNotificationConsultationSlotOnlineModel(
                    id = model.id,
                    title = model.title,
                    message = model.message,
                    utmSource = model.utmSource,
                    utmMedium = model.utmMedium,
                    utmCampaign = model.utmCampaign,
                    slotId = slotId
                )
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )

            // Four gates share one fallback: doctorId, doctorName, pushId and languageId must all
            // be non-null. doctorId is narrowed to Int as in the other telemed doctor branches.
            FcmNotificationType.TELEMED_DOCTOR_ONLINE -> model.doctorId?.let { doctorId ->
                model.doctorName?.let { doctorName ->
                    model.pushId?.let { pushId ->
                        model.languageId?.let { languageId ->
                            FcmNotificationConsultationDoctorOnlineModel(
                                id = model.id,
                                title = model.title,
                                message = model.message,
                                utmSource = model.utmSource,
                                utmMedium = model.utmMedium,
                                utmCampaign = model.utmCampaign,
                                doctorId = doctorId.toInt(),
                                languageId = languageId,
                                pushId = pushId,
                                doctorName = doctorName
                            )
                        }
                    }
                }
            } ?: FcmNotificationMainPageModel(
                model.id,
                model.title,
                model.message,
                model.utmSource,
                model.utmMedium,
                model.utmCampaign
            )
        }
    }
}
