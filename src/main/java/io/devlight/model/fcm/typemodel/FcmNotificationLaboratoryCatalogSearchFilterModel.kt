/*
 * Holds a LABORATORY_SEARCH_FILTER push notification. On top of the shared fields it adds a city
 * id, an optional map-mode flag and an optional list of laboratory ids, and it moves all of this
 * across a Parcel. writeToParcel encodes the nullable flag as one byte and the list as a count
 * followed by a long array. The Parcel constructor decodes them in that same order. Any change to
 * one side must be made to the other.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

/**
 * Модель push-уведомления с отображением результатов поиска
 * */
class FcmNotificationLaboratoryCatalogSearchFilterModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val cityId: Long,
    val isMapMode: Boolean? = null,
    val laboratoryIds: List<Long>? = null,
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.LABORATORY_SEARCH_FILTER,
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
        when (parcel.readByte()) {
            // Byte 2 means null and 0 means false. Any other byte, normally 1, is read as true.
            2.toByte() -> null
            0.toByte() -> false
            else -> true
        },
        LongArray(parcel.readInt())
            .apply(parcel::readLongArray)
            .toList()
            .takeIf(List<Long>::isNotEmpty),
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
        parcel.writeLong(cityId)

        // Three-state code that the reader expects: true is 1, false is 0, null is 2.
        val isMapModeCode = when (isMapMode) {
            true -> 1.toByte()
            false -> 0.toByte()
            null -> 2.toByte()
        }

        parcel.writeByte(isMapModeCode)
        // A null list writes count 0 and an empty array, which the reader turns back into null.
        parcel.writeInt(laboratoryIds?.size ?: 0)
        parcel.writeLongArray(laboratoryIds?.toLongArray() ?: LongArray(0))
    }

    /**
     * Returns 0: the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    // endregion


    // region ---------------------- COMPANION OBJECT  ----------------------


    companion object CREATOR : Parcelable.Creator<FcmNotificationLaboratoryCatalogSearchFilterModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationLaboratoryCatalogSearchFilterModel {
            return parcel.run(::FcmNotificationLaboratoryCatalogSearchFilterModel)
        }

        override fun newArray(size: Int): Array<FcmNotificationLaboratoryCatalogSearchFilterModel?> {
            return arrayOfNulls(size)
        }
    }


    // endregion
}
