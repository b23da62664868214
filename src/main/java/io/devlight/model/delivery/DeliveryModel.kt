/*
 * Groups one delivery option with order totals and drug counts, and writes DeliveryInfoModel
 * inline inside its own parcel. Equality and hashing use only deliveryInfo.id, so two models with
 * id 5 but totals 100 and 200 compare equal.
 */
package io.devlight.model.delivery

import android.os.Parcel
import android.os.Parcelable

data class DeliveryModel(
    val totalSum: Long = 0L,
    val dateFrom: Long = 0L,
    val dateTo: Long = 0L,
    val deliveryInfo: DeliveryInfoModel,
    val drugsCountTotal: Int,
    val drugsCountAvailable: Int
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return if (other is DeliveryModel) {
            deliveryInfo.id == other.deliveryInfo.id
        } else {
            super.equals(other)
        }
    }
    override fun hashCode(): Int = deliveryInfo.id.hashCode()
    /**
     * These are body properties, so copy and toString leave them out and writeToParcel skips them.
     * Both come back null after a parcel round trip.
     */
    var formattedTotalSum: String? = null
    var availableQuantityMedicament: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(totalSum)
        out.writeLong(dateFrom)
        out.writeLong(dateTo)
        // Writes the nested model inline, so the reader must call
        // DeliveryInfoModel.createFromParcel at this same position.
        deliveryInfo.writeToParcel(out, flags)
        out.writeInt(drugsCountTotal)
        out.writeInt(drugsCountAvailable)
    }


    companion object CREATOR : Parcelable.Creator<DeliveryModel> {
        override fun createFromParcel(parcel: Parcel): DeliveryModel = with(parcel) {
            DeliveryModel(
                totalSum = readLong(),
                dateFrom = readLong(),
                dateTo = readLong(),
                deliveryInfo = DeliveryInfoModel.createFromParcel(parcel),
                drugsCountTotal = readInt(),
                drugsCountAvailable = readInt()
            )
        }

        override fun newArray(size: Int): Array<DeliveryModel?> = arrayOfNulls(size)
    }
}
