/*
 * Parcels a push-notification payload that points at a drug's detail page. It carries the base
 * notification fields plus a drug id and an optional city id, and the superclass call always fixes
 * the type to PHARMACY_MEDICAMENT_DETAILS. The parcel layout is the id, then five nullable
 * strings, then the drug id, then the city id.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationPharmacyMedicamentDetailPageModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val drugId: Long,
    val cityId: Long? = null
) : FcmNotificationModel(
    id,
    FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS,
    title,
    message,
    utmSource,
    utmMedium,
    utmCampaign
) {

    companion object CREATOR : Parcelable.Creator<FcmNotificationPharmacyMedicamentDetailPageModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationPharmacyMedicamentDetailPageModel {
            return FcmNotificationPharmacyMedicamentDetailPageModel(parcel)
        }

        override fun newArray(size: Int): Array<FcmNotificationPharmacyMedicamentDetailPageModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads must follow writeToParcel field for field, since reordering either side would shift
     * every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        // -1 marks a missing city id
        parcel.readLong().run { if (this == -1L) null else this }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(utmSource)
        dest.writeString(utmMedium)
        dest.writeString(utmCampaign)
        dest.writeLong(drugId)
        // A long is always written here, even when the city is absent, so the reader can always
        // read one long.
        dest.writeLong(cityId ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
