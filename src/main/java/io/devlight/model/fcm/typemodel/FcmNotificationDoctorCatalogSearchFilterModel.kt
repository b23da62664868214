/*
 * Holds the data of a DOCTOR_SEARCH_FILTER notification and moves it through an Android Parcel.
 * writeToParcel writes the fields in a fixed order. The Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. Three private decoders restore the
 * nullable date, the three-state booleans and the id lists. The notification type goes to the
 * parent constructor and is never written to the parcel, so the class whose CREATOR is used
 * decides it.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import java.util.Date

class FcmNotificationDoctorCatalogSearchFilterModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val date: Date? = null,
    val cityId: Long,
    val isMapMode: Boolean? = null,
    val specialtyIds: List<Long>? = null,
    val clinicIds: List<Long>? = null,
    val isChildDoctor: Boolean? = null,
    val isHomeVisitingDoctor: Boolean? = null
) : FcmNotificationModel(
    id,
    FcmNotificationType.DOCTOR_SEARCH_FILTER,
    title,
    message,
    utmSource,
    utmMedium,
    utmCampaign
) {

    companion object CREATOR : Parcelable.Creator<FcmNotificationDoctorCatalogSearchFilterModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationDoctorCatalogSearchFilterModel {
            return FcmNotificationDoctorCatalogSearchFilterModel(parcel)
        }

        override fun newArray(size: Int): Array<FcmNotificationDoctorCatalogSearchFilterModel?> {
            return arrayOfNulls(size)
        }

        private fun Parcel.readDate(): Date? {
            // Long.MIN_VALUE marks a missing date, so a Date whose time is exactly Long.MIN_VALUE
            // also comes back as null.
            return readLong().takeIf { it != Long.MIN_VALUE }
                ?.let {
                    Date(it)
                }
        }

        // Byte encoding: 2 = null, 0 = false, anything else = true
        private fun Parcel.readNullableBoolean(): Boolean? {
            return readByte().takeIf { it != 2.toByte() }?.let { it != 0.toByte() }
        }

        /**
         * The first readInt consumes the count from writeInt. readLongArray then reads the length
         * prefix that writeLongArray added, and that length must match the array's size. An empty
         * list and a null list both come back as null.
         */
        private fun Parcel.readLongList(): List<Long>? {
            val sizeArray = readInt()
            val array = LongArray(sizeArray)
            readLongArray(array)
            return array.toList().takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Reads must follow writeToParcel's order exactly; inserting or reordering one field shifts
     * every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDate(),
        parcel.readLong(),
        parcel.readNullableBoolean(),
        parcel.readLongList(),
        parcel.readLongList(),
        parcel.readNullableBoolean(),
        parcel.readNullableBoolean()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmCampaign)
        // A null date is written as Long.MIN_VALUE, so the slot is always present and readDate can
        // detect the missing value.
        parcel.writeLong(date?.time ?: Long.MIN_VALUE)
        parcel.writeLong(cityId)
        parcel.writeByte(
            when (isMapMode) {
                true -> 1
                false -> 0
                null -> 2
            }.toByte()
        )
        // Each list is written as a size followed by writeLongArray's own length-prefixed copy;
        // for example, [3, 7] writes 2, then 2, 3, 7, and a null list writes 0, then 0.
        parcel.writeInt(specialtyIds?.size ?: 0)
        parcel.writeLongArray(specialtyIds?.toLongArray() ?: LongArray(0))
        parcel.writeInt(clinicIds?.size ?: 0)
        parcel.writeLongArray(clinicIds?.toLongArray() ?: LongArray(0))
        parcel.writeByte(
            when (isChildDoctor) {
                true -> 1
                false -> 0
                null -> 2
            }.toByte()
        )
        parcel.writeByte(
            when (isHomeVisitingDoctor) {
                true -> 1
                false -> 0
                null -> 2
            }.toByte()
        )
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
