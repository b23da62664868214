/*
 * Turns FCM data messages into typed FcmNotificationModel objects and either stores or posts them,
 * and rebuilds such models from an Intent whose extras carry the same raw keys. handleMessage
 * reads the data map, lets the type key choose the model, then launches a store through
 * FcmNotificationRepository for eight telemed types and tries to post every other model with a
 * PendingIntent to FcmNotificationHandlerReceiver. A second buildNotification may then post a
 * plain title and body notification and sends the push_id confirmation. getReplaceableId supplies
 * notification ids and request codes; getDefaultBuilder supplies the shared channel, icons and
 * sound.
 */
package io.devlight.firebase.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.devlight.core.common.extension.combineFlags
import io.devlight.core.platform.R
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.core.platform.toolbox.util.BitmapUtil
import io.devlight.data.repository.FcmNotificationRepository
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
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * Needs a Context whose application context is DIAware; it resolves its repository and mapper from
 * there and creates its channel on construction. FcmViewModel receives one instance and forwards
 * each incoming message to handleMessage.
 */
class NotificationManager(private val context: Context) {

    /**
     * The cast throws ClassCastException during construction if the application does not implement
     * DIAware, because this property is initialised eagerly.
     */
    val diContext: DIAware = context.applicationContext as DIAware

    /**
     * Resolved lazily by the Kodein delegate, so the lookup happens at the first store, mapping or
     * push confirmation rather than at construction.
     */
    val fcmNotificationRepository: FcmNotificationRepository by diContext.instance()
    val fcmModelMapper: FcmNotificationModelMapper by diContext.instance()
    /**
     * May be null, which is why every notify, cancel and channel call uses a safe call and
     * silently does nothing in that case.
     */
    private val notificationManager = ContextCompat.getSystemService(
        context,
        android.app.NotificationManager::class.java
    )

    /**
     * Channels exist only from API 26 (O). Creating a channel with an id that already exists does
     * not add a second one, so each new instance reuses CHANNEL_ID.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    android.app.NotificationManager.IMPORTANCE_DEFAULT,
                ),
            )
        }
    }

    /**
     * Does nothing, not even the push_id confirmation, when the message is null or notifications
     * are switched off for the app. Otherwise it builds a model, stores or posts it, and only then
     * runs the plain path, which needs to know whether a typed notification went out.
     */
    fun handleMessage(remoteMessage: RemoteMessage?) {
        // areNotificationsEnabled reports the user's app-level switch; the parameter is nullable,
        // so a null message is turned away here too.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled() && null != remoteMessage) {
            // The first key whose value parses as a Long wins and unparsable values are skipped:
            // for {"id": "abc", "order_id": "42", "slot_id": "7"} the id is 42, and with nothing
            // parsable it is 0.
            val id = listOf("id", "order_id", "doctor_id", "slot_id")
                .firstNotNullOfOrNull { remoteMessage.data[it]?.toLongOrNull() } ?: 0L
            // The type comes from type, else event_name, else the main screen key, so a message
            // with neither key is handled as a main screen notification.
            val type = FcmNotificationType.get(
                remoteMessage.data["type"] ?: remoteMessage.data["event_name"] ?: FcmNotificationType.MAIN_SCREEN.key
            )
            // Data-only messages carry their texts in the data map, with the notification payload
            // as fallback; both may end up null, and a null or empty title later stops the typed
            // notification from being posted.
            val title = remoteMessage.data["title"] ?: remoteMessage.notification?.title
            val description = remoteMessage.data["body"] ?: remoteMessage.notification?.body
            // Any of the three utm values may be null; the triple only carries them into every
            // model built below.
            val utm = Triple(remoteMessage.data["utm_source"], remoteMessage.data["utm_medium"], remoteMessage.data["utm_campaign"])

            // Starts as the main page model so there is always something to store or post; each
            // branch below replaces it only after all of its required values parse.
            var notification: FcmNotificationModel = FcmNotificationMainPageModel(
                id = id,
                title = title,
                message = description,
                utmSource = utm.first,
                utmMedium = utm.second,
                utmCampaign = utm.third,
            )

            // A type whose required fields are missing keeps the main page notification
            run {
                // Constructor arguments are evaluated before the assignment, so a return@run on a
                // missing value exits before notification is replaced. Telemed ids use
                // toIntOrNull, so a value beyond Int range such as 3000000000 counts as missing
                // for those types.
                when (type) {
                    FcmNotificationType.MAIN_SCREEN -> Unit

                    // Carries only the common fields, so this branch always replaces the main page
                    // model.
                    FcmNotificationType.DOCTOR_APPOINTMENTS -> {
                        notification = FcmNotificationDoctorAppointmentsModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                        )
                    }

                    // doctor_id is required; the top-level id may itself have come from doctor_id
                    // when neither id nor order_id parsed.
                    FcmNotificationType.DOCTOR_PAGE -> {
                        notification = FcmNotificationDoctorPageModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            doctorId = remoteMessage.data["doctor_id"]?.toLongOrNull() ?: return@run,
                        )
                    }

                    // clinic_id is required; without it the main page model stays.
                    FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP -> {
                        notification = FcmNotificationDoctorCatalogClinicOnMapModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            clinicId = remoteMessage.data["clinic_id"]?.toLongOrNull() ?: return@run,
                        )
                    }

                    // Needs feedback_id, doctor_id and clinic_id; any one missing or unparsable
                    // keeps the main page model.
                    FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> {
                        notification = FcmNotificationDoctorFeedbackPreviewModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            feedbackId = remoteMessage.data["feedback_id"]?.toLongOrNull() ?: return@run,
                            doctorId = remoteMessage.data["doctor_id"]?.toLongOrNull() ?: return@run,
                            clinicId = remoteMessage.data["clinic_id"]?.toLongOrNull() ?: return@run,
                        )
                    }

                    // Only doctor_id is required; clinic_id stays null when absent, which
                    // getReplaceableId counts as 0.
                    FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> {
                        notification = FcmNotificationDoctorFeedbackCreateModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            doctorId = remoteMessage.data["doctor_id"]?.toLongOrNull() ?: return@run,
                            clinicId = remoteMessage.data["clinic_id"]?.toLongOrNull(),
                        )
                    }

                    // Needs the same three ids as the preview branch, so the two types differ only
                    // in model class and id rule.
                    FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> {
                        notification = FcmNotificationDoctorFeedbackEditModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            feedbackId = remoteMessage.data["feedback_id"]?.toLongOrNull() ?: return@run,
                            doctorId = remoteMessage.data["doctor_id"]?.toLongOrNull() ?: return@run,
                            clinicId = remoteMessage.data["clinic_id"]?.toLongOrNull() ?: return@run,
                        )
                    }

                    // cityId is required. date holds seconds and is scaled to milliseconds, so 90
                    // becomes Date(90000). child_doctor fills isChildDoctor. toBoolean
                    // gives true only for "true" in any letter case; every other value is false.
                    FcmNotificationType.DOCTOR_SEARCH_FILTER -> {
                        notification = FcmNotificationDoctorCatalogSearchFilterModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            cityId = remoteMessage.data["city_id"]?.toLongOrNull() ?: return@run,
                            date = remoteMessage.data["date"]?.toLongOrNull()?.let { Date(it * 1000) },
                            isChildDoctor = remoteMessage.data["child_doctor"]?.toBoolean(),
                            isHomeVisitingDoctor = remoteMessage.data["home_visiting"]?.toBoolean(),
                            isMapMode = remoteMessage.data["is_map_mode"]?.toBoolean(),
                            specialtyIds = remoteMessage.data["speciality_ids"]?.let {
                                // Specialty and clinic ids are read as a JSON array of numbers,
                                // e.g. "[3,7]" gives [3, 7]; unlike category_ids further down
                                // there is no comma-separated fallback.
                                Gson().fromJson<List<Long>>(it, LONG_LIST_TYPE)
                            },
                            clinicIds = remoteMessage.data["clinic_ids"]?.let {
                                Gson().fromJson<List<Long>>(it, LONG_LIST_TYPE)
                            },
                        )
                    }

                    // Only lab_brand_id is required; city_id is optional here, unlike in
                    // LABORATORY_FEEDBACK_CREATE, which needs it.
                    FcmNotificationType.LABORATORY_PAGE -> {
                        notification = FcmNotificationLaboratoryPageModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            cityId = remoteMessage.data["city_id"]?.toLongOrNull(),
                            laboratoryId = remoteMessage.data["lab_brand_id"]?.toLongOrNull() ?: return@run,
                        )
                    }

                    // Built from the common fields alone, like the other appointment types.
                    FcmNotificationType.LABORATORY_APPOINTMENTS -> {
                        notification = FcmNotificationLaboratoryAppointmentModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                        )
                    }

                    // Needs both city_id and lab_brand_id.
                    FcmNotificationType.LABORATORY_FEEDBACK_CREATE -> {
                        notification = FcmNotificationLaboratoryFeedbackCreateModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            cityId = remoteMessage.data["city_id"]?.toLongOrNull() ?: return@run,
                            laboratoryId = remoteMessage.data["lab_brand_id"]?.toLongOrNull() ?: return@run,
                        )
                    }

                    // Needs feedback_id and lab_brand_id; city_id is not read.
                    FcmNotificationType.LABORATORY_FEEDBACK_EDIT -> {
                        notification = FcmNotificationLaboratoryFeedbackEditModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            feedbackId = remoteMessage.data["feedback_id"]?.toLongOrNull() ?: return@run,
                            laboratoryId = remoteMessage.data["lab_brand_id"]?.toLongOrNull() ?: return@run,
                        )
                    }

                    // city_id is required; lab_brand_ids is a JSON array such as [2,5], and
                    // is_map_mode follows the same toBoolean rule as the doctor filter.
                    FcmNotificationType.LABORATORY_SEARCH_FILTER -> {
                        notification = FcmNotificationLaboratoryCatalogSearchFilterModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            cityId = remoteMessage.data["city_id"]?.toLongOrNull() ?: return@run,
                            isMapMode = remoteMessage.data["is_map_mode"]?.toBoolean(),
                            laboratoryIds = remoteMessage.data["lab_brand_ids"]?.let {
                                Gson().fromJson<List<Long>>(it, LONG_LIST_TYPE)
                            },
                        )
                    }

                    // Nothing is required: consultation_type is resolved by
                    // OnlineConsultationType.get when present, and specialties stay strings, so
                    // "5,8.11" becomes ["5", "8", "11"] and an absent value gives an empty list.
                    FcmNotificationType.ONLINE_CONSULTATION -> {
                        notification = FcmNotificationOnlineConsultationModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            onlineConsultationType = remoteMessage.data["consultation_type"]?.let {
                                FcmNotificationOnlineConsultationModel.OnlineConsultationType.get(it)
                            },
                            specialties = remoteMessage.data["specialties"]?.split(COMMA_AND_DOT_SPLITTER_REGEX) ?: emptyList(),
                        )
                    }

                    // Nothing is required: city and prices stay null when absent, is_available is
                    // false unless it reads as "true", and sort values go through the model's own
                    // SortType and SortOrder lookups.
                    FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG -> {
                        notification = FcmNotificationPharmacyMedicamentCatalogModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            cityId = remoteMessage.data["city_id"]?.toLongOrNull(),
                            categoryIds = remoteMessage.data["category_ids"]?.let {
                                // category_ids is tried as a JSON array first; any exception there
                                // is caught and the value is split on commas and dots instead,
                                // keeping only parts that parse, so "4,9,x" gives [4, 9].
                                runCatching { Gson().fromJson<List<Long>>(it, LONG_LIST_TYPE) }.getOrNull()
                                    ?: it.split(COMMA_AND_DOT_SPLITTER_REGEX)
                                        .mapNotNull { id -> id.toLongOrNull() }
                            },
                            isAvailable = remoteMessage.data["is_available"]?.toBoolean() ?: false,
                            priceFrom = remoteMessage.data["price_from"]?.toLongOrNull(),
                            priceTo = remoteMessage.data["price_to"]?.toLongOrNull(),
                            sortType = remoteMessage.data["sort_type"]?.let {
                                FcmNotificationPharmacyMedicamentCatalogModel.SortType.get(it)
                            },
                            sortOrder = remoteMessage.data["sort_order"]?.let {
                                FcmNotificationPharmacyMedicamentCatalogModel.SortOrder.get(it)
                            },
                        )
                    }

                    // drug_id is required; city_id is optional.
                    FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS -> {
                        notification = FcmNotificationPharmacyMedicamentDetailPageModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            drugId = remoteMessage.data["drug_id"]?.toLongOrNull() ?: return@run,
                            cityId = remoteMessage.data["city_id"]?.toLongOrNull(),
                        )
                    }

                    // The id is read from cart_id, or from card_id when cart_id is absent; if
                    // cart_id is present but does not parse, card_id is not tried.
                    FcmNotificationType.PHARMACY_MEDICAMENT_CART -> {
                        notification = FcmNotificationPharmacyMedicamentCartPageModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            cartId = (remoteMessage.data["cart_id"] ?: remoteMessage.data["card_id"])
                                ?.toLongOrNull()
                                ?: return@run,
                            cityId = remoteMessage.data["city_id"]?.toLongOrNull(),
                        )
                    }

                    // Built from the common fields alone, so it always replaces the main page
                    // model.
                    FcmNotificationType.PHARMACY_MEDICAMENT_APPOINTMENTS -> {
                        notification = FcmNotificationPharmacyAppointmentModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                        )
                    }

                    // slot_id and order_id are required Ints; sentTime is read from time_end,
                    // engineId defaults to 0, and url and both chat ids stay null when absent.
                    // This type is stored, not posted, by the when that follows.
                    FcmNotificationType.TELEMED_ORDER_ACCEPTED -> {
                        notification = FcmNotificationConsultationPageModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            slotId = remoteMessage.data["slot_id"]?.toIntOrNull() ?: return@run,
                            orderId = remoteMessage.data["order_id"]?.toIntOrNull() ?: return@run,
                            sentTime = remoteMessage.data["time_end"]?.toLongOrNull() ?: 0,
                            engineId = remoteMessage.data["engine_id"]?.toIntOrNull() ?: 0,
                            url = remoteMessage.data["url"],
                            doc_chat_id = remoteMessage.data["doc_chat_id"],
                            pat_chat_id = remoteMessage.data["pat_chat_id"],
                        )
                    }

                    // All four values are required, but successful counts as missing only when its
                    // key is absent: toBoolean never returns null, so "yes" yields false and the
                    // model is still built.
                    FcmNotificationType.TELEMED_ORDER_NEW -> {
                        notification = FcmNotificationConsultationNewModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            slotId = remoteMessage.data["slot_id"]?.toIntOrNull() ?: return@run,
                            orderId = remoteMessage.data["order_id"]?.toIntOrNull() ?: return@run,
                            waitingTimeEnd = remoteMessage.data["waiting_time_end"]?.toLongOrNull() ?: return@run,
                            successful = remoteMessage.data["successful"]?.toBoolean() ?: return@run,
                        )
                    }

                    // Needs slot_id and order_id as Ints.
                    FcmNotificationType.TELEMED_ORDER_DECLINE -> {
                        notification = FcmNotificationConsultationDeclineModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            slotId = remoteMessage.data["slot_id"]?.toIntOrNull() ?: return@run,
                            orderId = remoteMessage.data["order_id"]?.toIntOrNull() ?: return@run,
                        )
                    }

                    // Finished and cancelled orders build the same model class from the same keys,
                    // with can_create_review false unless it reads as "true".
                    FcmNotificationType.TELEMED_ORDER_FINISHED,
                    FcmNotificationType.TELEMED_ORDER_CANCEL -> {
                        notification = FcmNotificationConsultationFinishedModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            slotId = remoteMessage.data["slot_id"]?.toIntOrNull() ?: return@run,
                            orderId = remoteMessage.data["order_id"]?.toIntOrNull() ?: return@run,
                            canCreateReview = remoteMessage.data["can_create_review"]?.toBoolean() ?: false,
                        )
                    }

                    // Needs slot_id and order_id; like the other order types, it is stored rather
                    // than posted.
                    FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST -> {
                        notification = FcmNotificationConsultationFinishedRequestModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            slotId = remoteMessage.data["slot_id"]?.toIntOrNull() ?: return@run,
                            orderId = remoteMessage.data["order_id"]?.toIntOrNull() ?: return@run,
                        )
                    }

                    // Needs doctor_id as an Int; the Long parse of doctor_id used for the
                    // top-level id is separate.
                    FcmNotificationType.TELEMED_SLOT_CHANGED -> {
                        notification = FcmNotificationConsultationSlotChangedModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            doctorId = remoteMessage.data["doctor_id"]?.toIntOrNull() ?: return@run,
                        )
                    }

                    // Built like the slot-changed branch, from doctor_id alone.
                    FcmNotificationType.TELEMED_SLOT_NEW -> {
                        notification = FcmNotificationConsultationSlotNewModel(
                            id = id,
                            title = title,
                            message = description,
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            doctorId = remoteMessage.data["doctor_id"]?.toIntOrNull() ?: return@run,
                        )
                    }

                    // Title and message come from string resources, not from the payload, so this
                    // type gets posted whenever slot_id parses and the resource title is not
                    // empty.
                    FcmNotificationType.TELEMED_SLOT_ONLINE -> {
                        notification = FcmNotificationConsultationSlotOnlineModel(
                            id = id,
                            title = context.getString(R.string.consultation_doctor_available_title),
                            message = context.getString(R.string.consultation_doctor_available_description),
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            slotId = remoteMessage.data["slot_id"]?.toIntOrNull() ?: return@run,
                        )
                    }

                    // Uses the same resource texts as the slot-online branch and needs doctor_id
                    // and language_id as Ints.
                    FcmNotificationType.TELEMED_DOCTOR_ONLINE -> {
                        notification = FcmNotificationConsultationDoctorOnlineModel(
                            id = id,
                            title = context.getString(R.string.consultation_doctor_available_title),
                            message = context.getString(R.string.consultation_doctor_available_description),
                            utmSource = utm.first,
                            utmMedium = utm.second,
                            utmCampaign = utm.third,
                            doctorId = remoteMessage.data["doctor_id"]?.toIntOrNull() ?: return@run,
                            languageId = remoteMessage.data["language_id"]?.toIntOrNull() ?: return@run,
                            pushId = remoteMessage.data["push_id"].toString(),
                            doctorName = remoteMessage.data["doctor_name"].toString(),
                        )
                    }
                }
            }

            // These eight telemed types are stored through the repository and never posted here,
            // so posted is false and the plain path below may still post their title and body. The
            // stored model is whatever the block above left, which is the main page model when
            // required ids were missing. TELEMED_SLOT_ONLINE and TELEMED_DOCTOR_ONLINE are not
            // listed and take the posting path.
            val posted = when (type) {
                FcmNotificationType.TELEMED_ORDER_ACCEPTED,
                FcmNotificationType.TELEMED_ORDER_DECLINE,
                FcmNotificationType.TELEMED_ORDER_FINISHED,
                FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST,
                FcmNotificationType.TELEMED_SLOT_CHANGED,
                FcmNotificationType.TELEMED_SLOT_NEW,
                FcmNotificationType.TELEMED_ORDER_CANCEL,
                FcmNotificationType.TELEMED_ORDER_NEW,
                -> {
                    // The store runs in GlobalScope, so handleMessage returns before it finishes
                    // and the work is not cancelled with FcmViewModel's scope.
                    GlobalScope.launch { fcmNotificationRepository.set(fcmModelMapper.mapTo(notification)) }
                    false
                }
                else -> buildNotification(notification)
            }
            // A message that got no typed notification above, being stored or without a title,
            // gets a plain one built from its title and body; its push_id is confirmed either way.
            buildNotification(remoteMessage, !posted)
        }
    }

    /**
     * Builds the plain notification from the raw message. Its id adds the message id hash to the
     * hashes of title and body, so two messages with the same texts still get separate
     * notifications when their message ids differ.
     */
    private fun buildNotification(message: RemoteMessage, post: Boolean) {
        // A message without a messageId contributes 0 to the id.
        val notificationId = (message.messageId?.hashCode()?.toLong() ?: 0)
        // Three event names replace the body with a string resource, two of them formatted with
        // order_id; any other event uses the data body, then the notification body, and may leave
        // it null.
        val body: String? = when (message.data["event_name"]) {
            "telemed:starting" -> context.resources.getString(
                R.string.notification_сonsultation_start,
                message.data["order_id"],
            )
            "telemed:recommended" -> context.resources.getString(
                R.string.notification_сonsultation_recomended,
            )
            "telemed:canceled" -> context.resources.getString(
                R.string.notification_сonsultation_сancel,
                message.data["order_id"],
            )
            else -> message.data["body"] ?: message.notification?.body
        }
        // Falls back to the app name, so the title is never null, unlike the body.
        val title = message.data["title"]
            ?: message.notification?.title
            ?: context.resources.getString(R.string.app_name)
        // The sum is a Long and toInt below keeps only its low 32 bits: 2000000000 + 2000000000 +
        // 0 = 4000000000 becomes -294967296.
        val id = notificationId + title.hashCode() + (body?.hashCode() ?: 0)

        // With no body, or when the message was posted as a typed notification, nothing is posted,
        // but the push_id confirmation below still runs.
        body?.takeIf { post }?.apply {
            // Posted without a content intent, unlike the typed notification, using the same
            // builder defaults.
            notificationManager?.notify(
                id.toInt(),
                getDefaultBuilder()
                    .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body))
                    .setContentTitle(title)
                    .setContentText(body)
                    .build(),
            )
        }
        // Runs whether or not anything was posted, launched in GlobalScope like the store, so the
        // confirmation outlives this call.
        message.data["push_id"]?.let {
            GlobalScope.launch { fcmNotificationRepository.pushConfirm(it) }
        }
    }

    /**
     * Posts a typed notification that opens through FcmNotificationHandlerReceiver and returns
     * true; handleMessage uses the result to decide whether the plain path posts.
     */
    private fun buildNotification(fcmNotification: FcmNotificationModel): Boolean {
        // Without a non-empty title nothing is posted, no PendingIntent is created, and false is
        // returned.
        val title = fcmNotification.title?.takeIf { it.isNotEmpty() } ?: return false
        // The receiver intent gets the type key under EXTRA_KEY_NOTIFICATION_TYPE and the model
        // itself under EXTRA_KEY_NOTIFICATION.
        val intent = Intent(context, FcmNotificationHandlerReceiver::class.java).also {
            it.putExtra(EXTRA_KEY_NOTIFICATION_TYPE, fcmNotification.type.key)
            it.putExtra(
                EXTRA_KEY_NOTIFICATION,
                when (fcmNotification.type) {
                    FcmNotificationType.MAIN_SCREEN -> fcmNotification as FcmNotificationMainPageModel
                    FcmNotificationType.DOCTOR_PAGE -> fcmNotification as FcmNotificationDoctorPageModel
                    FcmNotificationType.DOCTOR_APPOINTMENTS -> fcmNotification as FcmNotificationDoctorAppointmentsModel
                    FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP -> fcmNotification as FcmNotificationDoctorCatalogClinicOnMapModel
                    FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> fcmNotification as FcmNotificationDoctorFeedbackPreviewModel
                    FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> fcmNotification as FcmNotificationDoctorFeedbackCreateModel
                    FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> fcmNotification as FcmNotificationDoctorFeedbackEditModel
                    FcmNotificationType.DOCTOR_SEARCH_FILTER -> fcmNotification as FcmNotificationDoctorCatalogSearchFilterModel
                    FcmNotificationType.LABORATORY_PAGE -> fcmNotification as FcmNotificationLaboratoryPageModel
                    FcmNotificationType.LABORATORY_APPOINTMENTS -> fcmNotification as FcmNotificationLaboratoryAppointmentModel
                    FcmNotificationType.LABORATORY_FEEDBACK_CREATE -> fcmNotification as FcmNotificationLaboratoryFeedbackCreateModel
                    FcmNotificationType.LABORATORY_FEEDBACK_EDIT -> fcmNotification as FcmNotificationLaboratoryFeedbackEditModel
                    FcmNotificationType.LABORATORY_SEARCH_FILTER -> fcmNotification as FcmNotificationLaboratoryCatalogSearchFilterModel
                    FcmNotificationType.ONLINE_CONSULTATION -> fcmNotification as FcmNotificationOnlineConsultationModel
                    FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG -> fcmNotification as FcmNotificationPharmacyMedicamentCatalogModel
                    FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS -> fcmNotification as FcmNotificationPharmacyMedicamentDetailPageModel
                    FcmNotificationType.PHARMACY_MEDICAMENT_CART -> fcmNotification as FcmNotificationPharmacyMedicamentCartPageModel
                    FcmNotificationType.PHARMACY_MEDICAMENT_APPOINTMENTS -> fcmNotification as FcmNotificationPharmacyAppointmentModel
                    FcmNotificationType.TELEMED_ORDER_ACCEPTED -> fcmNotification as FcmNotificationConsultationPageModel
                    FcmNotificationType.TELEMED_ORDER_FINISHED -> fcmNotification as FcmNotificationConsultationFinishedModel
                    FcmNotificationType.TELEMED_ORDER_DECLINE -> fcmNotification as FcmNotificationConsultationDeclineModel
                    FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST -> fcmNotification as FcmNotificationConsultationFinishedRequestModel
                    FcmNotificationType.TELEMED_SLOT_CHANGED -> fcmNotification as FcmNotificationConsultationSlotChangedModel
                    FcmNotificationType.TELEMED_SLOT_NEW -> fcmNotification as FcmNotificationConsultationSlotNewModel
                    FcmNotificationType.TELEMED_ORDER_CANCEL -> fcmNotification as FcmNotificationConsultationFinishedModel
                    FcmNotificationType.TELEMED_ORDER_NEW -> fcmNotification as FcmNotificationConsultationNewModel
                    FcmNotificationType.TELEMED_SLOT_ONLINE -> fcmNotification as FcmNotificationConsultationSlotOnlineModel
                    FcmNotificationType.TELEMED_DOCTOR_ONLINE -> fcmNotification as FcmNotificationConsultationDoctorOnlineModel
                },
            )
        }
        // All these intents target the same receiver and differ only in extras, which intent
        // matching ignores. The request code is therefore what keeps PendingIntents apart: it is
        // the notification id, so each notification shown has its own, and FLAG_UPDATE_CURRENT
        // gives the one that replaces a notification its own extras.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            getReplaceableId(fcmNotification),
            intent,
            combineFlags(PendingIntent.FLAG_IMMUTABLE, PendingIntent.FLAG_UPDATE_CURRENT),
        )

        // The notification id comes from getReplaceableId, so a newer push for the same target
        // replaces the one already shown.
        notificationManager?.notify(
            getReplaceableId(fcmNotification),
            getDefaultBuilder()
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(fcmNotification.message))
                .setContentTitle(title)
                .setContentText(fcmNotification.message)
                .build(),
        )
        return true
    }

    /**
     * Gives the id used both as notification id and as PendingIntent request code. Most types add
     * the enum constant's hashCode to a target id, so a repeat push for the same doctor, lab,
     * drug, cart or order replaces the earlier one. An enum's hashCode is its identity hash, so
     * these ids hold only within one process.
     */
    private fun getReplaceableId(replaceableId: FcmNotificationModel): Int {
        return when (replaceableId.type) {
            // The main screen and the three appointment types use only the type hash, so each new
            // push of one of these types replaces the previous one of that type.
            FcmNotificationType.MAIN_SCREEN -> replaceableId.type.hashCode()
            FcmNotificationType.DOCTOR_APPOINTMENTS -> replaceableId.type.hashCode()
            // Long.hashCode of a small non-negative value is the value itself, so doctor 42 gives
            // the type hash plus 42.
            FcmNotificationType.DOCTOR_PAGE -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationDoctorPageModel).doctorId.hashCode()
            FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationDoctorCatalogClinicOnMapModel).clinicId.hashCode()
            // Only the feedback id is used, with no type hash, so a preview and an edit of the
            // same feedback share an id and replace each other.
            FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> (replaceableId as FcmNotificationDoctorFeedbackPreviewModel).feedbackId.hashCode()
            // No type hash is added: doctor 5 with clinic 7 gives 12, the same as doctor 7 with
            // clinic 5, and a missing clinic counts as 0.
            FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> (replaceableId as FcmNotificationDoctorFeedbackCreateModel).let {
                it.doctorId + (it.clinicId ?: 0)
            }.hashCode()
            FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> (replaceableId as FcmNotificationDoctorFeedbackEditModel).feedbackId.hashCode()
            // The two search filter types and the pharmacy catalog use the model's own hashCode
            // with no type term.
            FcmNotificationType.DOCTOR_SEARCH_FILTER -> (replaceableId as FcmNotificationDoctorCatalogSearchFilterModel).hashCode()
            FcmNotificationType.LABORATORY_PAGE -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationLaboratoryPageModel).laboratoryId.hashCode()
            FcmNotificationType.LABORATORY_APPOINTMENTS -> replaceableId.type.hashCode()
            FcmNotificationType.LABORATORY_FEEDBACK_CREATE -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationLaboratoryFeedbackCreateModel).laboratoryId.hashCode()
            FcmNotificationType.LABORATORY_FEEDBACK_EDIT -> (replaceableId as FcmNotificationLaboratoryFeedbackEditModel).feedbackId.hashCode()
            FcmNotificationType.LABORATORY_SEARCH_FILTER -> (replaceableId as FcmNotificationLaboratoryCatalogSearchFilterModel).hashCode()
            // A null consultation type contributes 0, since hashCode on a null reference is 0.
            FcmNotificationType.ONLINE_CONSULTATION -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationOnlineConsultationModel).onlineConsultationType.hashCode()
            FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG -> (replaceableId as FcmNotificationPharmacyMedicamentCatalogModel).hashCode()
            FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationPharmacyMedicamentDetailPageModel).drugId.hashCode()
            // Adds the cart id hash and the city id hash, with a missing city adding 0.
            FcmNotificationType.PHARMACY_MEDICAMENT_CART -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationPharmacyMedicamentCartPageModel).let {
                it.cartId.hashCode() + (it.cityId?.hashCode() ?: 0)
            }
            FcmNotificationType.PHARMACY_MEDICAMENT_APPOINTMENTS -> replaceableId.type.hashCode()
            // Int sums wrap on overflow: slot 3, order 4 and sentTime 0 give the type hash plus 7,
            // so a different time_end for the same order gives a different id.
            FcmNotificationType.TELEMED_ORDER_ACCEPTED -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationPageModel).let {
                it.slotId + it.orderId + it.sentTime.hashCode()
            }
            // Slot and order are summed before hashing, so slot 3 with order 4 and slot 4 with
            // order 3 give the same id; the same rule covers decline, finished, finished request
            // and cancel.
            FcmNotificationType.TELEMED_ORDER_NEW -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationNewModel).let {
                (it.slotId + it.orderId).hashCode()
            }
            FcmNotificationType.TELEMED_ORDER_DECLINE -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationDeclineModel).let {
                (it.slotId + it.orderId).hashCode()
            }
            FcmNotificationType.TELEMED_ORDER_FINISHED -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationFinishedModel).let {
                (it.slotId + it.orderId).hashCode()
            }
            FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationFinishedRequestModel).let {
                (it.slotId + it.orderId).hashCode()
            }
            // Changed and new slots both key on the doctor, so repeated pushes for one doctor
            // replace each other within each type.
            FcmNotificationType.TELEMED_SLOT_CHANGED -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationSlotChangedModel).doctorId.hashCode()
            FcmNotificationType.TELEMED_SLOT_NEW -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationSlotNewModel).doctorId.hashCode()
            FcmNotificationType.TELEMED_ORDER_CANCEL -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationFinishedModel).let {
                (it.slotId + it.orderId).hashCode()
            }
            // Uses only the slot id on top of the type hash.
            FcmNotificationType.TELEMED_SLOT_ONLINE -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationSlotOnlineModel).let {
                (it.slotId).hashCode()
            }
            FcmNotificationType.TELEMED_DOCTOR_ONLINE -> replaceableId.type.hashCode() + (replaceableId as FcmNotificationConsultationDoctorOnlineModel).doctorId.hashCode()
        }
    }

    /**
     * Shared base for both posting paths: the same small and large icon, auto-cancel on tap, the
     * primary colour, and the channel created in init.
     */
    private fun getDefaultBuilder(): NotificationCompat.Builder {
        // Passing CHANNEL_ID here places the notification in the channel from init on API 26 and
        // later.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.img_logo)
            .setLargeIcon(BitmapUtil.getBitmap(context, R.drawable.img_logo))
            .setAutoCancel(true)
            .setColorized(true)
            .setColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.primary,
                    null,
                ),
            )
            .also {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.setChannelId(CHANNEL_ID)
                }

                // Sound is only played during daytime hours
                val hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // HOUR_OF_DAY uses the device's local time zone and 8..21 is inclusive, so 21:59
                // still plays sound while 22:00 through 07:59 gets lights only.
                if (hours in 8..21) {
                    it.setDefaults(
                        combineFlags(
                            Notification.DEFAULT_SOUND,
                            Notification.DEFAULT_LIGHTS,
                        ),
                    )
                } else {
                    // Outside those hours only the default lights are requested, with no sound.
                    it.setDefaults(Notification.DEFAULT_LIGHTS)
                }
            }
    }

    /**
     * Takes the ids used when posting: getReplaceableId values for typed notifications and the
     * summed hash for plain ones.
     */
    fun cancelNotification(notificationId: Int) {
        notificationManager?.cancel(notificationId)
    }

    /**
     * Removes every notification this app has posted, from both paths.
     */
    fun cancelAllNotifications() {
        notificationManager?.cancelAll()
    }

    companion object {
        /**
         * Keys of the two extras buildNotification puts on the receiver intent.
         */
        const val EXTRA_KEY_NOTIFICATION_TYPE = "EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION_TYPE"
        const val EXTRA_KEY_NOTIFICATION = "EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION"

        /**
         * The TypeToken keeps the List<Long> element type that erasure drops, so Gson returns Long
         * elements; one instance serves every parse.
         */
        private val LONG_LIST_TYPE: Type = object : TypeToken<List<Long>>() {}.type

        /**
         * Splits on either a dot or a comma, so "1.2,3" gives ["1", "2", "3"].
         */
        private val COMMA_AND_DOT_SPLITTER_REGEX = Regex("[.,]")

        /**
         * Rebuilds a model from an Intent whose extras use the raw message keys. It returns null
         * for a null intent, missing extras, no parsable id in id or google.c.sender.id, or no
         * type or event_name; unlike handleMessage there is no main screen default, no 0 id, and
         * no order_id, doctor_id or slot_id fallback for the id.
         */
        fun parseFcmNotification(intent: Intent?): FcmNotificationModel? {
            return with(intent?.extras ?: return null) {
            // Only String extras count: as? String makes an extra of any other type look absent.
            val id = (this.get("id") as? String)?.toLongOrNull()
                ?: (this.get("google.c.sender.id") as? String)?.toLongOrNull()
                ?: return null

            val type: FcmNotificationType = FcmNotificationType.get(
                (this.get("type") as? String)
                    ?: (this.get("event_name") as? String)
                    ?: return null,
            )

            val title = this.get("title") as? String
            val description = this.get("body") as? String
            val utm = Triple(
                this.get("utm_source") as? String,
                this.get("utm_medium") as? String,
                this.get("utm_campaign") as? String,
            )

            // Parsed once and shared; each branch decides whether a null here makes the call
            // return null or is passed on.
            val cityId = (this.get("city_id") as? String)?.toLongOrNull()
            val doctorId = (this.get("doctor_id") as? String)?.toLongOrNull()
            val clinicId = (this.get("clinic_id") as? String)?.toLongOrNull()
            val feedbackId = (this.get("feedback_id") as? String)?.toLongOrNull()
            val laboratoryId = (this.get("lab_brand_id") as? String)?.toLongOrNull()

            // Each branch is the function's result; a return null inside an argument list abandons
            // the model and makes the whole call return null.
            return when (type) {
                FcmNotificationType.MAIN_SCREEN -> FcmNotificationMainPageModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                )

                FcmNotificationType.DOCTOR_APPOINTMENTS -> FcmNotificationDoctorAppointmentsModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                )

                // doctorId comes from the shared Long parse above, so a non-numeric doctor_id
                // makes this branch return null.
                FcmNotificationType.DOCTOR_PAGE -> FcmNotificationDoctorPageModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    doctorId = doctorId ?: return null,
                )

                FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP -> FcmNotificationDoctorCatalogClinicOnMapModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    clinicId = clinicId ?: return null,
                )

                FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> FcmNotificationDoctorFeedbackPreviewModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    doctorId = doctorId ?: return null,
                    clinicId = clinicId ?: return null,
                    feedbackId = feedbackId ?: return null,
                )

                // Here clinicId is required, while handleMessage leaves it optional for this type.
                FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> FcmNotificationDoctorFeedbackCreateModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    doctorId = doctorId ?: return null,
                    clinicId = clinicId ?: return null,
                )

                FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> FcmNotificationDoctorFeedbackEditModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    doctorId = doctorId ?: return null,
                    clinicId = clinicId ?: return null,
                    feedbackId = feedbackId ?: return null,
                )

                // Parsed as in handleMessage, including the seconds-to-milliseconds date and the
                // JSON id arrays.
                FcmNotificationType.DOCTOR_SEARCH_FILTER -> FcmNotificationDoctorCatalogSearchFilterModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    cityId = cityId ?: return null,
                    date = (this.get("date") as? String)?.toLongOrNull()?.let { Date(it * 1000) },
                    isChildDoctor = (this.get("child_doctor") as? String)?.toBoolean(),
                    isHomeVisitingDoctor = (this.get("home_visiting") as? String)?.toBoolean(),
                    isMapMode = (this.get("is_map_mode") as? String)?.toBoolean(),
                    specialtyIds = (this.get("speciality_ids") as? String)?.let {
                        Gson().fromJson<List<Long>>(it, LONG_LIST_TYPE)
                    },
                    clinicIds = (this.get("clinic_ids") as? String)?.let {
                        Gson().fromJson<List<Long>>(it, LONG_LIST_TYPE)
                    },
                )

                FcmNotificationType.LABORATORY_PAGE -> FcmNotificationLaboratoryPageModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    cityId = cityId,
                    laboratoryId = laboratoryId ?: return null,
                )

                FcmNotificationType.LABORATORY_APPOINTMENTS -> FcmNotificationLaboratoryAppointmentModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                )

                FcmNotificationType.LABORATORY_FEEDBACK_CREATE -> FcmNotificationLaboratoryFeedbackCreateModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    cityId = cityId ?: return null,
                    laboratoryId = laboratoryId ?: return null,
                )

                // feedbackId and laboratoryId are required; the shared cityId is not used here.
                FcmNotificationType.LABORATORY_FEEDBACK_EDIT -> FcmNotificationLaboratoryFeedbackEditModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    feedbackId = feedbackId ?: return null,
                    laboratoryId = laboratoryId ?: return null,
                )

                FcmNotificationType.LABORATORY_SEARCH_FILTER -> FcmNotificationLaboratoryCatalogSearchFilterModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    isMapMode = (this.get("is_map_mode") as? String)?.toBoolean(),
                    laboratoryIds = (this.get("lab_brand_ids") as? String)?.let {
                        Gson().fromJson<List<Long>>(it, LONG_LIST_TYPE)
                    },
                    cityId = cityId ?: return null,
                )

                FcmNotificationType.ONLINE_CONSULTATION -> FcmNotificationOnlineConsultationModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    onlineConsultationType = (this.get("consultation_type") as? String)?.let {
                        FcmNotificationOnlineConsultationModel.OnlineConsultationType.get(it)
                    },
                    specialties = (this.get("specialties") as? String)
                        ?.split(COMMA_AND_DOT_SPLITTER_REGEX) ?: emptyList(),
                )

                // Same JSON-then-split handling of category_ids as in handleMessage.
                FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG -> FcmNotificationPharmacyMedicamentCatalogModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    cityId = cityId,
                    categoryIds = (this.get("category_ids") as? String)?.let {
                        runCatching { Gson().fromJson<List<Long>>(it, LONG_LIST_TYPE) }.getOrNull()
                            ?: it.split(COMMA_AND_DOT_SPLITTER_REGEX)
                                .mapNotNull { id -> id.toLongOrNull() }
                    },
                    isAvailable = (this.get("is_available") as? String)?.toBoolean() ?: false,
                    priceFrom = (this.get("price_from") as? String)?.toLongOrNull(),
                    priceTo = (this.get("price_to") as? String)?.toLongOrNull(),
                    sortType = (this.get("sort_type") as? String)?.let {
                        FcmNotificationPharmacyMedicamentCatalogModel.SortType.get(it)
                    },
                    sortOrder = (this.get("sort_order") as? String)?.let {
                        FcmNotificationPharmacyMedicamentCatalogModel.SortOrder.get(it)
                    },
                )

                FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS -> FcmNotificationPharmacyMedicamentDetailPageModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    drugId = (this.get("drug_id") as? String)?.toLongOrNull() ?: return null,
                    cityId = cityId,
                )

                // cart_id wins over card_id whenever it is present at all; if it is not a String,
                // the call returns null without trying card_id.
                FcmNotificationType.PHARMACY_MEDICAMENT_CART -> FcmNotificationPharmacyMedicamentCartPageModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    cartId = (this.get("cart_id") ?: this.get("card_id"))
                        ?.let { it as? String }
                        ?.toLongOrNull()
                        ?: return null,
                    cityId = cityId,
                )

                FcmNotificationType.PHARMACY_MEDICAMENT_APPOINTMENTS -> FcmNotificationPharmacyAppointmentModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                )

                // The telemed extras are strings and are parsed as in handleMessage, so a missing or
                // unparsable required id gives null. sentTime comes from "google.sent_time" here,
                // not from "time_end".
                FcmNotificationType.TELEMED_ORDER_ACCEPTED -> FcmNotificationConsultationPageModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    slotId = (this.get("slot_id") as? String)?.toIntOrNull() ?: return null,
                    orderId = (this.get("order_id") as? String)?.toIntOrNull() ?: return null,
                    sentTime = this.get("google.sent_time")?.toString()?.toLongOrNull() ?: 0,
                    engineId = (this.get("engine_id") as? String)?.toIntOrNull() ?: 0,
                    url = this.get("url") as? String,
                    doc_chat_id = this.get("doc_chat_id") as? String,
                    pat_chat_id = this.get("pat_chat_id") as? String,
                )

                // successful follows the same rule as in handleMessage: only an absent or
                // non-String extra returns null.
                FcmNotificationType.TELEMED_ORDER_NEW -> FcmNotificationConsultationNewModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    slotId = (this.get("slot_id") as? String)?.toIntOrNull() ?: return null,
                    orderId = (this.get("order_id") as? String)?.toIntOrNull() ?: return null,
                    waitingTimeEnd = (this.get("waiting_time_end") as? String)?.toLongOrNull() ?: return null,
                    successful = (this.get("successful") as? String)?.toBoolean() ?: return null,
                )

                FcmNotificationType.TELEMED_ORDER_DECLINE -> FcmNotificationConsultationDeclineModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    slotId = (this.get("slot_id") as? String)?.toIntOrNull() ?: return null,
                    orderId = (this.get("order_id") as? String)?.toIntOrNull() ?: return null,
                )

                FcmNotificationType.TELEMED_ORDER_FINISHED,
                FcmNotificationType.TELEMED_ORDER_CANCEL -> FcmNotificationConsultationFinishedModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    slotId = (this.get("slot_id") as? String)?.toIntOrNull() ?: return null,
                    orderId = (this.get("order_id") as? String)?.toIntOrNull() ?: return null,
                    canCreateReview = (this.get("can_create_review") as? String)?.toBoolean() ?: false,
                )

                FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST -> FcmNotificationConsultationFinishedRequestModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    slotId = (this.get("slot_id") as? String)?.toIntOrNull() ?: return null,
                    orderId = (this.get("order_id") as? String)?.toIntOrNull() ?: return null,
                )

                // doctor_id is parsed again as an Int here, separate from the shared Long
                // doctorId; the slot-new branch below does the same.
                FcmNotificationType.TELEMED_SLOT_CHANGED -> FcmNotificationConsultationSlotChangedModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    doctorId = (this.get("doctor_id") as? String)?.toIntOrNull() ?: return null,
                )

                FcmNotificationType.TELEMED_SLOT_NEW -> FcmNotificationConsultationSlotNewModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    doctorId = (this.get("doctor_id") as? String)?.toIntOrNull() ?: return null,
                )

                // Title and message come from the extras here, not from the string resources
                // handleMessage uses for this type.
                FcmNotificationType.TELEMED_SLOT_ONLINE -> FcmNotificationConsultationSlotOnlineModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    slotId = (this.get("slot_id") as? String)?.toIntOrNull() ?: return null,
                )

                // A missing pushId or doctorName stays null here, while handleMessage turns it into
                // "null".
                FcmNotificationType.TELEMED_DOCTOR_ONLINE -> FcmNotificationConsultationDoctorOnlineModel(
                    id = id,
                    title = title,
                    message = description,
                    utmSource = utm.first,
                    utmMedium = utm.second,
                    utmCampaign = utm.third,
                    doctorId = (this.get("doctor_id") as? String)?.toIntOrNull() ?: return null,
                    languageId = (this.get("language_id") as? String)?.toIntOrNull() ?: return null,
                    pushId = this.get("push_id") as? String,
                    doctorName = this.get("doctor_name") as? String,
                )
            }
        }
        }

        /**
         * Every builder and the channel created in init use this id.
         */
        private const val CHANNEL_ID = "channel_01"
        /**
         * The label the system shows for this channel in the app's notification settings on API 26
         * and later.
         */
        private const val CHANNEL_NAME = "channel_name_sampleapp"
    }
}
