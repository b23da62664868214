/*
 * Holds a LABORATORY_PAGE push notification, which adds a required laboratory id and an optional
 * city id, and moves it across a Parcel. Parcel.writeLong cannot store null, so writeToParcel
 * saves a missing cityId as -1. The Parcel constructor maps -1 back to null. All other fields are
 * written and read in the same fixed order.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

/**
 * Модель push-уведомления для экрана детальной информацией о лаборатории
 * */
class FcmNotificationLaboratoryPageModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val cityId: Long?,
    val laboratoryId: Long,
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.LABORATORY_PAGE,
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
        parcel.readLong().takeIf { it != -1L },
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
        // Example: cityId 12 is written as 12 and read back as 12, while null is written as -1 and
        // read back as null. A real cityId of -1 would also come back as null.
        parcel.writeLong(cityId ?: -1L)
        parcel.writeLong(laboratoryId)
    }

    /**
     * Returns 0: the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    // endregion


    // region ---------------------- COMPANION OBJECT  ----------------------


    companion object CREATOR : Parcelable.Creator<FcmNotificationLaboratoryPageModel> {
        /**
         * Runs the Parcel constructor with this parcel as receiver. The CREATOR name on the
         * companion is what lets Android find this method.
         */
        override fun createFromParcel(parcel: Parcel): FcmNotificationLaboratoryPageModel {
            return parcel.run(::FcmNotificationLaboratoryPageModel)
        }

        /**
         * Returns an array of the requested size that is filled with nulls.
         */
        override fun newArray(size: Int): Array<FcmNotificationLaboratoryPageModel?> {
            return arrayOfNulls(size)
        }
    }


    // endregion
}
