/*
 * Holds an API url, application id, authorization key and secret, chat url and an optional group
 * url for parcelling. writeToParcel and the parcel constructor handle the six strings in one fixed
 * order, and CREATOR routes unparcelling through that constructor.
 */
package io.devlight.model.telemed

import android.os.Parcel
import android.os.Parcelable

data class GetEngineDataModel(
    val apiUrl: String,
    val applicationId: String,
    val authorizationKey: String,
    val authorizationSecret: String,
    val chatUrl: String,
    val groupUrl: String?,
) : Parcelable {

    /**
     * The first five reads are asserted non-null with !!, while groupUrl is read as-is, so a null
     * written for it comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apiUrl)
        parcel.writeString(applicationId)
        parcel.writeString(authorizationKey)
        parcel.writeString(authorizationSecret)
        parcel.writeString(chatUrl)
        parcel.writeString(groupUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetEngineDataModel> =
            object : Parcelable.Creator<GetEngineDataModel> {
                override fun createFromParcel(parcel: Parcel): GetEngineDataModel =
                    GetEngineDataModel(parcel)

                override fun newArray(size: Int): Array<GetEngineDataModel?> =
                    arrayOfNulls(size)
            }
    }
}
