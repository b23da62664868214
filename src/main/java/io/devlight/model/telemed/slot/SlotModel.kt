/*
 * Holds one slot's booking state, optional duration, enabled and error flags and start time, and
 * flattens them into an Android Parcel field by field, with createFromParcel reading them back in
 * the same order.
 */
package io.devlight.model.telemed.slot

import android.os.Parcel
import android.os.Parcelable

data class SlotModel(
    var booked: Boolean,
    val durationSeconds: Int?,
    val enabled: Boolean,
    val error: Boolean,
    val startAt: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SlotModel> {
        override fun createFromParcel(parcel: Parcel): SlotModel {
            // Kotlin evaluates these arguments left to right, so each read lines up with the
            // matching write below; changing the order on only one side shifts every later field.
            return SlotModel(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SlotModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (booked) 1 else 0)
        // A marker int precedes the duration so that null and zero stay distinct: null writes just
        // 0, while 90 writes 1 then 90, and the reader skips the value when it sees 0.
        if (durationSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationSeconds)
        }
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (error) 1 else 0)
        parcel.writeString(startAt)
    }
}
