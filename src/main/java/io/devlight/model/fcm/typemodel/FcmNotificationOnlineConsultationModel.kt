/*
 * Carries an online-consultation push notification with an optional consultation type and list of
 * specialties, and makes it Parcelable. writeToParcel and the Parcel constructor must handle
 * fields in the same order: the six base fields, then the type's key string, then a specialties
 * count followed by the string array. Android rebuilds instances through CREATOR.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationOnlineConsultationModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val onlineConsultationType: OnlineConsultationType? = null,
    val specialties: List<String>? = null,
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.ONLINE_CONSULTATION,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign,
) {
    /**
     * Joins with a bare comma and no spaces, e.g. ["cardiology","neurology"] gives
     * "cardiology,neurology". An empty list gives an empty string, and a null list gives null.
     */
    val specialtiesString: String?
        get() = specialties?.joinToString(separator = ",")

    /**
     * The consultation type arrives as its key string and is resolved through the enum's companion
     * finder. A null string skips the lookup and leaves the type null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        title = parcel.readString(),
        message = parcel.readString(),
        utmSource = parcel.readString(),
        utmMedium = parcel.readString(),
        utmCampaign = parcel.readString(),
        onlineConsultationType = parcel.readString()?.let { OnlineConsultationType[it] },
        specialties = parcel.readSpecialties(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(title)
            writeString(message)
            writeString(utmSource)
            writeString(utmMedium)
            writeString(utmCampaign)
            // Only the enum's key is written, so the reader can look it up again. Null is written
            // when no type is set.
            writeString(onlineConsultationType?.key)
            // -1 marks a missing list
            var size = specialties?.size ?: -1
            // The count comes first so the reader can size its buffer. An empty list writes 0 and
            // then an empty array, which stays distinct from the -1 written for null.
            writeInt(size)
            if (size >= 0) {
                writeStringArray(specialties?.toTypedArray())
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FcmNotificationOnlineConsultationModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationOnlineConsultationModel =
            FcmNotificationOnlineConsultationModel(parcel)

        override fun newArray(size: Int): Array<FcmNotificationOnlineConsultationModel?> = arrayOfNulls(size)

        /**
         * Mirrors the write side. A count of -1 returns null. Otherwise it makes an array of that
         * size for readStringArray to fill, and that size must equal the length stored with the
         * array.
         */
        private fun Parcel.readSpecialties(): List<String>? {
            val size = readInt()
            if (size != -1) {
                val array = Array(size) { "" }
                readStringArray(array)
                return array.toList()
            } else {
                return null
            }
        }
    }

    /**
     * Each key is the exact string written to the parcel and matched when reading back.
     */
    enum class OnlineConsultationType(override val key: String): Keyable<String> {
        AUDIO("audio"),
        CHAT("chat"),
        VIDEO("video"),
        ;

        companion object : StringKeyEnumNullableFinder<OnlineConsultationType>(OnlineConsultationType::class.java)
    }
}
