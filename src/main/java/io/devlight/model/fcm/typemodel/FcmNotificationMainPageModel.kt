/*
 * Holds a MAIN_SCREEN push notification, which carries only the shared fields, and moves it across
 * a Parcel. writeToParcel writes the id and then five nullable strings. The Parcel constructor
 * reads the same six values in the same order. The CREATOR companion turns a parcel back into an
 * instance through that constructor.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

/**
 * Модель push-уведомления для главного экрана
 * */
class FcmNotificationMainPageModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.MAIN_SCREEN,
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
        parcel.readString()
    )


    // endregion


    // region ---------------------- PUBLIC API  ----------------------


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This sequence must stay identical to the reads in the Parcel constructor. Nullable
        // strings round-trip as null.
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmCampaign)
    }

    /**
     * Returns 0 because nothing such as a file descriptor is written.
     */
    override fun describeContents(): Int {
        return 0
    }


    // endregion


    // region ---------------------- COMPANION OBJECT  ----------------------


    companion object CREATOR : Parcelable.Creator<FcmNotificationMainPageModel> {
        /**
         * The companion's CREATOR name makes it the static field Android reads when it restores
         * this class.
         */
        override fun createFromParcel(parcel: Parcel): FcmNotificationMainPageModel {
            return parcel.run(::FcmNotificationMainPageModel)
        }

        override fun newArray(size: Int): Array<FcmNotificationMainPageModel?> {
            return arrayOfNulls(size)
        }
    }


    // endregion
}
