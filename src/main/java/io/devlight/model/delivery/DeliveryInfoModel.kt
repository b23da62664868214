/*
 * Describes one delivery option: its identity, display texts, type and cost. It writes itself to a
 * Parcel in a fixed field order that createFromParcel reads back the same way, and DeliveryModel
 * nests it by calling these two methods directly.
 */
package io.devlight.model.delivery

import android.os.Parcel
import android.os.Parcelable

data class DeliveryInfoModel(
    val id: Long = 0L,
    val name: String = "",
    val logo: String = "",
    val deliveryType: DeliveryType = DeliveryType.DEPARTMENT,
    val typeName: String = "",
    val description: String = "",
    val cost: Long = 0L,
    val costRange: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(logo)
        // The enum is written by constant name rather than key, and createFromParcel rebuilds it
        // with valueOf, which throws if the name matches no constant.
        out.writeString(deliveryType.name)
        out.writeString(typeName)
        out.writeString(description)
        out.writeLong(cost)
        out.writeString(costRange)
    }

    companion object CREATOR : Parcelable.Creator<DeliveryInfoModel> {
        override fun createFromParcel(parcel: Parcel): DeliveryInfoModel = with(parcel) {
            DeliveryInfoModel(
                id = readLong(),
                name = readString()!!,
                logo = readString()!!,
                deliveryType = DeliveryType.valueOf(readString()!!),
                typeName = readString()!!,
                description = readString()!!,
                cost = readLong(),
                costRange = readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeliveryInfoModel?> = arrayOfNulls(size)
    }
}
