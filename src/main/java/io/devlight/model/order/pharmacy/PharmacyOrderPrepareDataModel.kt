/*
 * Moves an order's delivery window, urgency, payment and courier choices, address and comment
 * through an Android Parcel with hand-written Parcelable code. writeToParcel writes the fields in
 * declaration order. Each nullable non-string field gets an int flag first: 0 means absent and 1
 * means present. CREATOR.createFromParcel reads the values back in that same order, so the two
 * methods must change together.
 */
package io.devlight.model.order.pharmacy

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.address.AddressModel
import kotlinx.parcelize.parcelableCreator

data class PharmacyOrderPrepareDataModel(
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val isUrgent: Boolean? = null,
    val isPayAsReceive: Boolean = true,
    val isCourier: Boolean = false,
    val address: AddressModel? = null,
    val comment: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Flag-then-value: a null dateFrom writes only an int 0 and no long, so the reader
            // sees 0 and skips readLong.
            if (dateFrom == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(dateFrom)
            }
            if (dateTo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(dateTo)
            }
            // The nullable Boolean uses two ints, a presence flag and then 1 or 0. This keeps
            // null, false and true distinct: null is 0; false is 1, 0; true is 1, 1.
            if (isUrgent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isUrgent) 1 else 0)
            }
            writeInt(if (isPayAsReceive) 1 else 0)
            writeInt(if (isCourier) 1 else 0)
            if (address == null) {
                writeInt(0)
            } else {
                writeInt(1)
                address.writeToParcel(this, flags)
            }
            // writeString records null itself, so comment needs no separate presence flag.
            writeString(comment)
        }
    }

    companion object CREATOR : Parcelable.Creator<PharmacyOrderPrepareDataModel> {
        override fun createFromParcel(parcel: Parcel): PharmacyOrderPrepareDataModel {
            return parcel.run {
                // These arguments are positional, so their order must match both the constructor
                // parameters and the write order above.
                PharmacyOrderPrepareDataModel(
                    if (readInt() == 0) null else readLong(),
                    if (readInt() == 0) null else readLong(),
                    if (readInt() == 0) null else readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    if (readInt() == 0) null else parcelableCreator<AddressModel>().createFromParcel(this),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<PharmacyOrderPrepareDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
