/*
 * Describes a file tied to a consultation order as a Parcelable. writeToParcel writes two strings,
 * two Long ids and an Int in declaration order, and the Parcel constructor used by CREATOR reads
 * them in that same order.
 */
package io.devlight.model.telemed

import android.os.Parcel
import android.os.Parcelable

data class ConsultationFileModel(
    val CdnUrl: String,
    val Id: Long,
    val OrderId: Long,
    val PrettyName: String,
    val UserOrderId: Int
) : Parcelable {
    /**
     * Each readString is forced with !!, so a parcel holding a null string throws instead of
     * building the model.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CdnUrl)
        parcel.writeLong(Id)
        parcel.writeLong(OrderId)
        parcel.writeString(PrettyName)
        parcel.writeInt(UserOrderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsultationFileModel> {
        override fun createFromParcel(parcel: Parcel): ConsultationFileModel {
            return ConsultationFileModel(parcel)
        }

        override fun newArray(size: Int): Array<ConsultationFileModel?> {
            return arrayOfNulls(size)
        }
    }
}
