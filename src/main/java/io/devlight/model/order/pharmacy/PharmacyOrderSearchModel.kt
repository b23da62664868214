/*
 * Carries a list of order ids and one name as a Parcelable, written as the id count, each id, then
 * the name, and read back in that order. The highlighted copy of the name is never written, so
 * after restoring it simply equals name.
 */
package io.devlight.model.order.pharmacy

import android.os.Parcel
import android.os.Parcelable

class PharmacyOrderSearchModel(
    val orderIds: List<Long>,
    val name: String
) : Parcelable {

    var nameHighlighted: CharSequence = name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many longs follow; an empty list writes
        // just 0.
        parcel.writeInt(orderIds.size)
        orderIds.forEach { parcel.writeLong(it) }
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PharmacyOrderSearchModel> {
        override fun createFromParcel(parcel: Parcel): PharmacyOrderSearchModel {
            val orderIdsCount = parcel.readInt()
            val orderIds = ArrayList<Long>(orderIdsCount)
            for (i in 0 until orderIdsCount) {
                orderIds += parcel.readLong()
            }
            return PharmacyOrderSearchModel(orderIds, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PharmacyOrderSearchModel?> {
            return arrayOfNulls(size)
        }
    }
}
