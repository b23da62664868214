/*
 * Holds a LABORATORY_FEEDBACK_CREATE push notification, which adds a city id and a laboratory id
 * to the shared fields, and moves it across a Parcel. writeToParcel writes the id, five nullable
 * strings, cityId and then laboratoryId. The Parcel constructor reads them in exactly that order.
 * Both ids are plain longs, so only their position tells them apart. Swapping two writes or two
 * reads would silently exchange city and laboratory without any error.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

/**
 * Модель push-уведомления для экрана создания отзыва лаборатории
 * */
class FcmNotificationLaboratoryFeedbackCreateModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val cityId: Long,
    val laboratoryId: Long,
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.LABORATORY_FEEDBACK_CREATE,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign,
) {

    // region ---------------------- CONSTRUCTORS  ----------------------


    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
    )


    // endregion


    // region ---------------------- PUBLIC API  ----------------------


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmCampaign)
        // cityId has to come before laboratoryId, because that is the order the Parcel constructor
        // reads them.
        parcel.writeLong(cityId)
        parcel.writeLong(laboratoryId)
    }

    /**
     * Returns 0 to tell Android that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }


    // endregion


    // region ---------------------- COMPANION OBJECT  ----------------------


    companion object CREATOR : Parcelable.Creator<FcmNotificationLaboratoryFeedbackCreateModel> {
        /**
         * Rebuilds an instance by running the Parcel constructor on the given parcel as receiver.
         */
        override fun createFromParcel(parcel: Parcel): FcmNotificationLaboratoryFeedbackCreateModel {
            return parcel.run(::FcmNotificationLaboratoryFeedbackCreateModel)
        }

        /**
         * Returns an array of the requested size with every slot set to null.
         */
        override fun newArray(size: Int): Array<FcmNotificationLaboratoryFeedbackCreateModel?> {
            return arrayOfNulls(size)
        }
    }


    // endregion
}
